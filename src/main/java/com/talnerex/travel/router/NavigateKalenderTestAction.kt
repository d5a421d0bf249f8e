/*
 * Navigates the held NavController to the "kalenderTest" route, which must match a destination in
 * its graph.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateKalenderTestAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("kalenderTest")
    }
}
