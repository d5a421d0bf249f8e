/*
 * Fetches recommended hotels through the repository with three fixed Double arguments and returns
 * its response unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun RecommendHotelList(): DetailResponse<List<Hotel>> {
    return TravelRepo.recommendHotelList(30.0, 30.0, 5.0)
}
