/*
 * Function object for a click; each call pushes "spotList" with three fixed path segments joined
 * by slashes.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateSpotList(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("spotList" + "/" + "1861048667753164800" + "/" + "2024-11-26" +"/" + "1861048682168987648")
    }
}
