/*
 * Function object for a click; each call pushes "intro".
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateIntro(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("intro")
    }
}
