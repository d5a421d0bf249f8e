/*
 * Navigates the given NavController to the "test" route on each call.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavTest(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("test")
    }
}
