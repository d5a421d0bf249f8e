package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() opens the restaurantDetail route with the fixed segment "1".
 */
class NavRestaurantDetailOne(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("restaurantDetail/1")
    }
}
