/*
 * Function object for a click; each call pushes "verifyCode" with one fixed number segment.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateVerifyCode(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("verifyCode" + "/" + "13000000000")
    }
}
