/*
 * Function object for a click; each call pushes "travelMap" with a fixed trip id.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateTravelMap(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("travelMap/1855521161692430336")
    }
}
