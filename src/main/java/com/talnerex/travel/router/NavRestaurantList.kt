/*
 * Navigates to the restaurantList route with the same fixed summaryId, date and preId as the
 * detail routes.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavRestaurantList(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("restaurantList/1861048667753164800/2024-11-26/1861048682168987648")
    }
}
