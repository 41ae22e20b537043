/*
 * Contract for moving to a destination described by a value, given a Context.
 */
package org.fs.architecture.mvi.common

import android.content.Context

interface Navigation<T> {
    fun navigate(context: Context, value: T)
}
