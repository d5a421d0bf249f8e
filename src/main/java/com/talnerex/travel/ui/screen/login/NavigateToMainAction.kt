/*
 * Navigates to the "main" route, pushing it onto the current back stack without any pop options.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController

internal class NavigateToMainAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("main")
    }
}
