package com.talnerex.travel.ui.screen.list.hotel

import androidx.navigation.NavController

/**
 * Opens hotel detail without a chosen hotel.
 */
internal class NavigateToHotelDetail(
    private val navController: NavController,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
) : () -> Unit {
    override fun invoke() {
        // No hotel selected: the hotel id segment is left empty
        navController.navigate("hotelDetail//$summaryId/$date/$preId")
    }
}
