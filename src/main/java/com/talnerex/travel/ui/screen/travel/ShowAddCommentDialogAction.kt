/*
 * Sets the shared add-comment dialog flag to true, which shows that dialog.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

private class ShowAddCommentDialogAction(
    private val showAddCommentDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAddCommentDialog.value = true
    }
}
