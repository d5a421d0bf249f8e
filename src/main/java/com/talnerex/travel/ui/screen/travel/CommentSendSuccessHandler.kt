/*
 * A no-argument callback for a sent comment. It clears the sending flag, hides the add-comment
 * dialog by setting its flag to false, and shows a fixed success toast.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

/**
 * 发送评论成功：关闭发送态与输入弹窗并 Toast。
 */
internal class CommentSendSuccessHandler(
    private val isCommentDialogSendingState: MutableState<Boolean>,
    private val showAddCommentDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCommentDialogSendingState.value = false
        showAddCommentDialogState.value = false
        toast("发送成功")
    }
}
