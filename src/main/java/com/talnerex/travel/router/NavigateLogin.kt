/*
 * Function object for a click; each call pushes "login".
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateLogin(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("login")
    }
}
