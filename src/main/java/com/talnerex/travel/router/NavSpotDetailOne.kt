package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() opens the spotDetail route with the fixed segment "1".
 */
class NavSpotDetailOne(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("spotDetail/1")
    }
}
