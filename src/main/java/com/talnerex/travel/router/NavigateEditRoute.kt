package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Function object for a click; each call pushes the "editRoute" route for the fixed test trip.
 */
class NavigateEditRoute(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("editRoute/1855521161692430336")
    }
}
