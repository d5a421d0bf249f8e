/*
 * Navigates to the restaurant detail route with its id segment left empty, carrying summaryId,
 * date and preId; a null preId is written into the route as the text null.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.navigation.NavController

class OpenDetailWithoutId(
    private val navController: NavController,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?
) : () -> Unit {
    override fun invoke() {
        navController.navigate("restaurantDetail//$summaryId/$date/$preId/list")
    }
}
