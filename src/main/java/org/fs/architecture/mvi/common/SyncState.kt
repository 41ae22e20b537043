/*
 * Sealed base extended by Idle, Operation and Failure.
 */
package org.fs.architecture.mvi.common

sealed class SyncState
