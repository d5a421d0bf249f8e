/*
 * Turns navigation to the createTravel route into a plain no-argument callback for click handlers.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.navigation.NavController

internal class CreateTravelNavAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("createTravel")
    }
}
