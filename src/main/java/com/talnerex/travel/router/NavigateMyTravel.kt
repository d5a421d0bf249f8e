/*
 * Function object for a click; each call pushes the "myTravel" route.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateMyTravel(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("myTravel")
    }
}
