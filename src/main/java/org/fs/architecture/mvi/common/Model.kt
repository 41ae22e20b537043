/*
 * Pairs a sync state with data; copy returns a new Model with either replaced.
 */
package org.fs.architecture.mvi.common

open class Model<T>(open val state: SyncState, open val data: T) {
    open fun copy(state: SyncState = this.state, data: T = this.data): Model<T> = Model(state, data)
}
