/*
 * Navigates the held NavController to the "naviNetworkTest" route, which must match a destination
 * in its graph.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateNaviNetworkTestAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("naviNetworkTest")
    }
}
