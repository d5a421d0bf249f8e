/*
 * Fetches the detail of hotel id 1 from the repository and returns that response unchanged.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.DetailResponse

internal suspend fun TravelHotelDetail(): DetailResponse<Hotel> {
    return TravelRepo.hotelDetail(1)
}
