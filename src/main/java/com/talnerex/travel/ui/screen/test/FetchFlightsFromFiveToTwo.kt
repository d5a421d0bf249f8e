/*
 * Fetches today's flights between regions 5 and 2 from TravelRepo.flightList, suspending until it
 * returns, and passes its response back unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.FlightInfo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.format
import com.talnerex.travel.network.resp.DetailResponse
import java.time.LocalDate

suspend fun fetchFlightsFromFiveToTwo(): DetailResponse<List<FlightInfo>> {
    val departureRegionId: Long? = 5
    val destinationRegionId: Long = 2
    // The date comes from the device clock, so the results shift each day.
    val datePeriod = LocalDate.now().format("yyyy-MM-dd")
    val result = TravelRepo.flightList(
        departureRegionId = departureRegionId,
        landingRegionId = destinationRegionId,
        actionDate = datePeriod,
    )
    return result
}
