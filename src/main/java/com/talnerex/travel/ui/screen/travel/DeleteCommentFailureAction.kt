/*
 * Handles a failed comment deletion by showing the message, logging the comment still held in the
 * dialog state, then closing the dialog.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.toJSON

internal class DeleteCommentFailureAction(
    private val showDeleteCommentDialog: MutableState<Comment?>,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        toast(msg)
        XLog.e(showDeleteCommentDialog.value.toJSON(true))
        // This is cleared only after logging, because the log line reads this value.
        showDeleteCommentDialog.value = null
    }
}
