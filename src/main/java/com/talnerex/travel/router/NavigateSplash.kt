/*
 * Function object for a click; each call pushes "splash".
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateSplash(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("splash")
    }
}
