/*
 * Function object for a click; each call pushes the "collectTripList" route.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateCollectTripList(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("collectTripList")
    }
}
