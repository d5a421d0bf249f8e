package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Navigates to "restaurantDetail/" with an empty trailing segment on every invoke().
 */
class NavRestaurantDetail(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("restaurantDetail/")
    }
}
