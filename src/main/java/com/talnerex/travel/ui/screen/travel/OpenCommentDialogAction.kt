/*
 * Stores the plan id in the shared dialog state to open the comment dialog; a null id stores null.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

private class OpenCommentDialogAction(
    private val travelPlanId: Long?,
    private val showCommentDialog: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        showCommentDialog.value = travelPlanId
    }
}
