/*
 * Navigates the given NavController to the "mmkvLogTest" route on each call.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavMmkvLogTest(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("mmkvLogTest")
    }
}
