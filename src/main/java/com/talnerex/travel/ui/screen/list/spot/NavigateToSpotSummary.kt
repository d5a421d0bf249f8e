/*
 * Opens the spotDetail route with an empty first segment; a null preId becomes the text null.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.navigation.NavController

fun navigateToSpotSummary(navController: NavController, summaryId: Long, date: String, preId: Long?) {
    navController.navigate("spotDetail//$summaryId/$date/${preId}")
}
