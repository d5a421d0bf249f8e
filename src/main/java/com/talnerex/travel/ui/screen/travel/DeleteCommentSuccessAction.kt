/*
 * Runs after a comment is deleted: it shows a success toast and clears the state, which closes the
 * delete dialog.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.extension.toast

internal class DeleteCommentSuccessAction(
    private val showDeleteCommentDialog: MutableState<Comment?>,
) : () -> Unit {
    override fun invoke() {
        toast("删除成功")
        showDeleteCommentDialog.value = null
    }
}
