/*
 * Requests the daily itinerary for one fixed travel plan id and date from TravelRepo.travelDaily
 * and returns the response unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

suspend fun fetchTravelDaily(): DetailResponse<TravelDailyDetailInfo> {
    // Both values are hard-coded, so today's date plays no part here.
    val tripPlanId = 1853824317427113984L
    val date = "2024-11-05"
    val response = TravelRepo.travelDaily(
        travelPlanId = tripPlanId,
        actionDate = date
    )
    return response
}
