/*
 * Runs the caller's callback first, then calls getCommentList for the plan, then raises the local
 * comment count.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.commentCreated(travelPlanId: Long, onSuccess: () -> Unit) {
    onSuccess()
    getCommentList(travelPlanId)
    // Every step is null-safe: a null detail stays null, and a null commentCount stays null
    // instead of becoming 1.
    _travelPlanDetail.emit(
        _travelPlanDetail.value?.copy(
            socialInformation =
                _travelPlanDetail.value?.socialInformation?.copy(
                    commentCount =
                        _travelPlanDetail.value?.socialInformation?.commentCount?.plus(1)
                )
        )
    )
}
