/*
 * Applies a successful unlike to the current travel plan detail locally, clears the like/collect
 * request flag, and then broadcasts the updated detail globally.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.elvishew.xlog.XLog
import com.talnerex.travel.utils.TravelInfoChangeGlobalFlow

suspend fun MyTravelViewModel.cancelLikeUpdate() {
    // This throws if the detail or its socialInformation is null; a null likeCount defaults to 1
    // and so becomes 0, not -1.
    _travelPlanDetail.emit(
        _travelPlanDetail.value!!.copy(
            socialInformation =
                _travelPlanDetail.value!!.socialInformation!!.copy(
                    currentUserLikeStatus = false,
                    likeCount = (_travelPlanDetail.value!!.socialInformation!!.likeCount
                                                    ?: 1) - 1
                )
        )
    )
    isLikeCollectRequesting = false
    XLog.d("发送全局单个行程对象变化cancelLike : ${_travelPlanDetail.value}")
    TravelInfoChangeGlobalFlow.changeTravelInfo(_travelPlanDetail.value)
}
