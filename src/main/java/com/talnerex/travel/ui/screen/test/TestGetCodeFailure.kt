/*
 * Handles a failure by writing the error code and message into the response JSON state as one
 * line; detail is not used.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableState

internal class TestGetCodeFailure(
    private val retResponseJsonState: MutableState<String>
) {
    suspend operator fun invoke(errorCode: Int, message: String?, detail: String?) {
        setRetResponseJson(retResponseJsonState, "code :$errorCode  message: $message")
    }
}
