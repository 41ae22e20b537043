/*
 * Posts Runnables to the main thread through one shared Handler, either at once or after a delay
 * of 500 ms by default, and cancels pending ones. The Boolean results come from Handler's post
 * calls.
 */
package org.fs.architecture.mvi.common

import android.os.Handler
import android.os.Looper

/**
 * Thread helper to perform operations on non-ui thread
 * and give the result to ui.
 * */
abstract class ThreadManager private constructor() {
    companion object {
        private val uiHandler: Handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun runOnUiThread(task: Runnable): Boolean {
            return uiHandler.post(task)
        }

        @JvmStatic
        fun runOnUiThreadDelayed(task: Runnable, delay: Long = DELAY_MS): Boolean {
            return uiHandler.postDelayed(task, delay)
        }

        @JvmStatic
        fun clearAll() {
            // A null token removes all pending callbacks and messages on this Handler.
            uiHandler.removeCallbacksAndMessages(null)
        }

        @JvmStatic
        fun clear(task: Runnable) {
            uiHandler.removeCallbacks(task)
        }

        private const val DELAY_MS = 500L
    }
}
