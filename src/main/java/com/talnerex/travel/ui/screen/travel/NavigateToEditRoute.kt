/*
 * Navigation callback that opens the editRoute destination for the plan id captured at
 * construction.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.navigation.NavController

private class NavigateToEditRoute(
    private val nav: NavController,
    private val travelPlanId: Long?
) : () -> Unit {
    override fun invoke() {
        nav.navigate("editRoute/$travelPlanId")
    }
}
