/*
 * Marks the current plan as collected by this user locally, then clears the shared request flag.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.collectUpdate() {
    // A null collectCount counts as 0 and so becomes 1; a null detail or socialInformation throws.
    _travelPlanDetail.emit(
        _travelPlanDetail.value!!.copy(
            socialInformation =
                _travelPlanDetail.value!!.socialInformation!!.copy(
                    currentUserCollectStatus = true,
                    collectCount = (_travelPlanDetail.value!!.socialInformation!!.collectCount
                        ?: 0) + 1
                )
        )
    )
    isLikeCollectRequesting = false
}
