/*
 * Deletes a comment by id in the view model scope and hands failure and success to handler
 * builders, where success also reloads that plan's comments.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.repository.CommentRepo
import com.talnerex.travel.network.resp.onError
import com.talnerex.travel.network.resp.onSuccess
import kotlinx.coroutines.launch

fun MyTravelViewModel.deleteComment(
    comment: Comment,
    onSuccess: () -> Unit,
    onFail: (String) -> Unit = deleteCommentOnFailIgnored
) {
    // A comment with a null id is skipped, so no request is sent and no callback runs.
    comment.id?.let {
        viewModelScope.launch {
            val result = CommentRepo.delete(it)

            // 使用Kotlin扩展函数处理结果
            result.onError(deleteCommentOnError(onFail))
            result.onSuccess(deleteCommentOnSuccess(onSuccess, comment))
        }
    }
}
