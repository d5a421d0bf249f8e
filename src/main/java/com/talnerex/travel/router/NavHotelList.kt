/*
 * Navigates to the hotelList route with the same fixed summaryId, date and preId as the detail
 * routes.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavHotelList(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("hotelList/1861048667753164800/2024-11-26/1861048682168987648")
    }
}
