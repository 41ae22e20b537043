/*
 * Reports item ranges, given as start index and count, that were removed, inserted or changed.
 */
package org.fs.architecture.mvi.common

interface PropertyChangedListener {
    fun notifyItemsRemoved(index: Int, size: Int)
    fun notifyItemsInserted(index: Int, size: Int)
    fun notifyItemsChanged(index: Int, size: Int)
}
