/*
 * A callback that, when invoked, navigates the given NavController to "login".
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.navigation.NavController

internal class TravelScreenLoginNavigation(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("login")
    }
}
