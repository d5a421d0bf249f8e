/*
 * Function object for a click; each call pushes the "contactUs" route.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateContactUs(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("contactUs")
    }
}
