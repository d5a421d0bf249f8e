/*
 * Fetches today's flights landing in region 2 through TravelRepo.flightList and returns the
 * response unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.FlightInfo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.format
import com.talnerex.travel.network.resp.DetailResponse
import java.time.LocalDate

suspend fun fetchFlightsToTwo(): DetailResponse<List<FlightInfo>> {
    val datePeriod = LocalDate.now().format("yyyy-MM-dd")
    // No departure region is passed, so the repository's default for that parameter applies.
    val result = TravelRepo.flightList(
        landingRegionId = 2,
        actionDate = datePeriod,
    )
    return result
}
