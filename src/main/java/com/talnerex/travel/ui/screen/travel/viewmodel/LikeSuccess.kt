/*
 * Applies a successful like to the plan detail: it marks the user as liking it and adds one to
 * likeCount, counting a missing count as 0 (4 becomes 5). It emits the new detail, clears the
 * requesting flag, then broadcasts the updated value.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.SocialInformation
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.utils.TravelInfoChangeGlobalFlow

suspend fun MyTravelViewModel.onLikeSuccess(flag: Boolean) {
    _travelPlanDetail.emit(
        _travelPlanDetail.value!!.copy(
            socialInformation = _travelPlanDetail.value!!.socialInformation!!.copy(
                currentUserLikeStatus = true, likeCount = (_travelPlanDetail.value!!.socialInformation!!.likeCount
                    ?: 0) + 1
            )
        )
    )
    this.isLikeCollectRequesting = false
    XLog.d("发送全局单个行程对象变化like: ${_travelPlanDetail.value.toString()}")
    TravelInfoChangeGlobalFlow.changeTravelInfo(_travelPlanDetail.value)
}
