/*
 * Navigates the held NavController to the "naviAssetsTest" route, which must match a destination
 * in its graph.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateNaviAssetsTestAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("naviAssetsTest")
    }
}
