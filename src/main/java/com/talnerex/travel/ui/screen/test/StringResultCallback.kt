/*
 * Passes only the failure message to the callback, dropping the code and the detail.
 */
package com.talnerex.travel.ui.screen.test

internal class StringResultCallback(
    private val callback: (String?) -> Unit
) {
    suspend fun invoke(code: Int, message: String?, detail: Any?) {
        callback(message)
    }
}
