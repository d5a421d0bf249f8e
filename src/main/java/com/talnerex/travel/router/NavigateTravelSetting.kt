package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Function object for a click; each call pushes the "travelSetting" route for the fixed test trip.
 */
class NavigateTravelSetting(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("travelSetting/1855521161692430336")
    }
}
