package org.fs.architecture.mvi.common

/**
 * Data changing intent.
 * */
abstract class ReducerIntent<T> : Intent(), (T) -> T
