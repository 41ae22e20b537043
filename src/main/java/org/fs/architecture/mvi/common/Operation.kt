/*
 * Sync state for an operation named by an integer type and an initialState flag.
 */
package org.fs.architecture.mvi.common

data class Operation(val type: Int, val initialState: Boolean = false) : SyncState() {
    override fun toString() = "Operation of type: $type with state: $initialState"
}
