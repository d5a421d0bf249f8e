/*
 * Success handler for deleting a comment: notifies the caller, then reloads comments, so
 * tripPlanId must be non-null.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.model.Comment

internal fun MyTravelViewModel.deleteCommentOnSuccess(
    onSuccess: () -> Unit,
    comment: Comment
): suspend (Boolean) -> Unit = {
    onSuccess()
    getCommentList(comment.tripPlanId!!)
}
