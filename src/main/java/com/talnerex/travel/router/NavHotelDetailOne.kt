package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() opens the hotelDetail route with id 1 and the fixed test day (summaryId, date, preId).
 */
class NavHotelDetailOne(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("hotelDetail/1/1861048667753164800/2024-11-26/1861048682168987648")
    }
}
