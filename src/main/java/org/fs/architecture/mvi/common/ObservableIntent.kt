package org.fs.architecture.mvi.common

import io.reactivex.Observable

/**
 * Unspecified data changing intent.
 * */
abstract class ObservableIntent<T> : Intent(), () -> Observable<(T) -> T>
