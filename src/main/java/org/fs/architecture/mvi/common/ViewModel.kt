/*
 * Contract for an attachable model exposing state and data streams and accepting intents.
 */
package org.fs.architecture.mvi.common

import io.reactivex.Observable

interface ViewModel<T> {
    fun attach()
    fun detach()
    fun state(): Observable<SyncState>
    fun storage(): Observable<T>
    fun accept(intent: Intent)
}
