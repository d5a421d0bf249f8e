package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() opens the restaurantDetail route with id 1, the fixed test day and source "list".
 */
class NavRestaurantDetailOne(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("restaurantDetail/1/1861048667753164800/2024-11-26/1861048682168987648/list")
    }
}
