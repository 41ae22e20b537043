/*
 * Error sync state holding the Throwable; toString prints its localized message and the error.
 */
package org.fs.architecture.mvi.common

data class Failure(val error: Throwable) : SyncState() {
    override fun toString() = "error with: ${error.localizedMessage}\n" +
            "description: $error"
}
