/*
 * Saves a detail note for a travel plan through the repository, then hands the response to the
 * success or error handler in this package.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailNoteRequest
import com.talnerex.travel.network.resp.onComplete

/**
 * 为行程规划添加/修改详情笔记
 */
suspend fun MyTravelViewModel.addTripPlanDetailNote(
    travelPlanId: Long,
    request: TravelPlanDetailNoteRequest,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
    XLog.d("触发 新增节点笔记方法 （应该为修改） $travelPlanId $request")
    val response = TravelRepo.addTripPlanDetailNote(request)
    // The failure branch ignores code and errString; only the message reaches the error handler.
    response.onComplete(
        success = {
            addTripPlanDetailNoteSuccess(it, travelPlanId, onSuccess)
        },
        failure = { code, message, errString ->
            addTripPlanDetailNoteError(message, onError)
        }
    )
}
