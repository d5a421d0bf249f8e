package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Navigates to "hotelDetail/" with an empty trailing segment on every invoke().
 */
class NavHotelDetail(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("hotelDetail/")
    }
}
