/*
 * A no-argument callback that sets the list-end flag to true. Nothing here ever sets it back to
 * false.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

/**
 * 评论列表滑到底部时标记列表已到末尾。
 */
internal class CommentListEndHandler(
    private val isCommentListEndState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isCommentListEndState.value = true
    }
}
