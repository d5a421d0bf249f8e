/*
 * Requests recommended hotels for region id 1 via the repository, passing its response straight
 * back.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun RecommendHotelListByRegion(): DetailResponse<List<Hotel>> {
    return TravelRepo.recommendHotelListByRegionId(1)
}
