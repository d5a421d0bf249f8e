/*
 * Function object for a click; each call pushes the "editProfile" route.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateEditProfile(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("editProfile")
    }
}
