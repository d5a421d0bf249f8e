/*
 * Clones a travel plan through the repository and sends the result to either the success handler
 * or the failure handler.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.onComplete

suspend fun cloneTripRequest(travelPlanId: Long, onSuccess: (Long) -> Unit) {
    XLog.d("克隆 id:  $travelPlanId")
    // The failure path passes on only the message; the error code and data are dropped.
    TravelRepo.cloneTrip(travelPlanId)
        .onComplete({
                        cloneTripSuccess(it,onSuccess)
                    }, { errCode, errMsg, data ->
                        cloneTripFailure(errMsg)
                    })
}
