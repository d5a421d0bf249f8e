/*
 * Navigation callback that takes a plan id and opens the myTravel route with it as a query
 * argument.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.navigation.NavController

private class NavigateToMyTravel(
    private val nav: NavController
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        nav.navigate("myTravel?travelPlanId=$id")
    }
}
