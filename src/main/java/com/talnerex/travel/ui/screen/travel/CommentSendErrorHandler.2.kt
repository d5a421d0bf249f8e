/*
 * Handles a failed comment send: shows the message as a toast, then clears the dialog's sending
 * flag.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

private class CommentSendErrorHandler(
    private val isCommentDialogSending: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
        isCommentDialogSending.value = false
    }
}
