package com.talnerex.travel.router

import androidx.navigation.NavController

/**
 * Each invoke() navigates to a "spotDetail/" route whose trailing segment is left empty.
 */
class NavSpotDetail(private val navController: NavController) : () -> Unit{
    override fun invoke() {
        navController.navigate("spotDetail/")
    }
}
