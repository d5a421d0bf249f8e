/*
 * Asks TravelRepo for the departure regions matching one fixed string and returns that response as
 * is.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Region
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

suspend fun fetchShanghaiRegions(): DetailResponse<List<Region>> {
    val result = TravelRepo.flightDepartureRegionList("上海")
    return result
}
