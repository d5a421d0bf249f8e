package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.DetailResponse

/**
 * Sends a fixed request with detail id and trip (summary) id set to 1, so repeated calls add the
 * same detail.
 */
internal suspend fun TravelPlanAddDetail(): DetailResponse<Boolean> {
    return TravelRepo.addTripPlanDetail(
        TravelPlanDetailRequest(
            id = 1,
            summaryId = 1,
        )
    )
}
