package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() opens the hotelDetail route with the fixed segment "1".
 */
class NavHotelDetailOne(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("hotelDetail/1")
    }
}
