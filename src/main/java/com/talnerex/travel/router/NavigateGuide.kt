/*
 * Function object for a click; each call pushes "guide".
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateGuide(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("guide")
    }

}
