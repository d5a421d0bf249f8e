package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Function object for a click; each call pushes the "authorIndex" route for user 0.
 */
class NavigateAuthorIndex(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("authorIndex/0")
    }
}
