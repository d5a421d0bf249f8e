/*
 * Navigates the given NavController to the "login" route on each call.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavLogin(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("login")
    }
}
