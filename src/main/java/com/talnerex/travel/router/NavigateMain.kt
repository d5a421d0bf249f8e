/*
 * Function object for a click; each call pushes "main".
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateMain(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("main")
    }
}
