/*
 * Sealed root of the two intent kinds, reducer and observable intents.
 */
package org.fs.architecture.mvi.common

sealed class Intent
