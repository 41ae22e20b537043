/*
 * Singleton sync state with no data; toString returns idle.
 */
package org.fs.architecture.mvi.common

object Idle : SyncState() {
    override fun toString() = "idle"
}
