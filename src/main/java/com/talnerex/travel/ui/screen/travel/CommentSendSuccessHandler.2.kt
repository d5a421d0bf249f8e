/*
 * Handles a successful comment send: clears the dialog's sending flag, then shows a fixed toast.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

private class CommentSendSuccessHandler(
    private val isCommentDialogSending: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isCommentDialogSending.value = false
        toast("发送成功")
    }
}
