/*
 * Requests the departure region list for one hard-coded string from TravelRepo and returns the
 * response without inspecting it.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Region
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

suspend fun fetchSingaporeRegions(): DetailResponse<List<Region>> {
    val result = TravelRepo.flightDepartureRegionList("新加坡")
    return result
}
