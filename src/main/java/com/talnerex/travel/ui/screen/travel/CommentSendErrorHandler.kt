/*
 * A callback that takes an error message, shows it as a toast, and then clears the comment
 * dialog's sending flag.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

/**
 * 发送评论失败：Toast 后关闭发送态。
 */
internal class CommentSendErrorHandler(
    private val isCommentDialogSendingState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
        isCommentDialogSendingState.value = false
    }
}
