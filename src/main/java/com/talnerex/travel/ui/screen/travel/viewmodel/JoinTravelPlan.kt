/*
 * Asks TravelRepo to join a travel plan, then calls onSuccess, or onFail with the server message;
 * the failure code is dropped.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.onComplete

/**
 * 加入行程计划
 */
suspend fun joinTravelPlan(travelPlanId: Long, onSuccess: () -> Unit, onFail: (String) -> Unit) {
    TravelRepo.join(travelPlanId).onComplete(success = {
        onSuccess()
    }, failure = { code, msg, _ ->
        onFail(msg)
    })
}
