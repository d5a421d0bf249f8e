/*
 * Opens the detail route for one hotel. With id 5, summaryId 12 and a null preId, the route is
 * hotelDetail/5/12/<date>/null, because nulls print as text.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel

internal class NavigateToHotelDetailWithHotel(
    private val navController: NavController,
    private val hotel: Hotel,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("hotelDetail/${hotel.id}/$summaryId/$date/$preId")
    }
}
