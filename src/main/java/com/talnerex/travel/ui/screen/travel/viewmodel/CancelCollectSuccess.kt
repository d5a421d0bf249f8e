/*
 * Applies a successful cancel-collect locally by emitting a copied plan detail with the user's
 * collect status false, then clears the request flag.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

suspend fun MyTravelViewModel.cancelCollectSuccess(data: Boolean) {
    val originalTravelPlanDetail = _travelPlanDetail.value!!
    val originalSocialInformation = originalTravelPlanDetail.socialInformation!!
    val originalCollectCount = _travelPlanDetail.value!!.socialInformation!!.collectCount
    _travelPlanDetail.emit(
        originalTravelPlanDetail.copy(
            socialInformation = originalSocialInformation!!.copy(
                collectCount = (originalCollectCount ?: 1) - 1,
                currentUserCollectStatus = false
            )
        )
    )
    isLikeCollectRequesting = false

}
