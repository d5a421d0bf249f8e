/*
 * Navigates to a plan's myTravel route, passing the summary id as the travelPlanId query argument.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.navigation.NavController
import com.talnerex.travel.data.model.TravelPlanDetail

internal class MyTravelNavAction(
    private val navController: NavController,
    private val detail: TravelPlanDetail
) : () -> Unit {
    override fun invoke() {
        // If the summary info or its id is null, the route string ends with travelPlanId=null.
        navController.navigate("myTravel?travelPlanId=${detail.travelPlanSummaryInfo?.id}")
    }
}
