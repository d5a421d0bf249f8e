/*
 * Handles a failure by writing the code and message into the response JSON state as one line; the
 * User detail is not used.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableState

import com.talnerex.travel.data.model.User

internal class TestValidCodeLoginFailure(
    private val retResponseJsonState: MutableState<String>
) {
    suspend operator fun invoke(code: Int, message: String?, detail: User?) {
        setRetResponseJson(retResponseJsonState, "code :$code  message: $message")
    }
}
