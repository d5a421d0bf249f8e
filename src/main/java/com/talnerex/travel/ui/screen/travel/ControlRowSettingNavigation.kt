/*
 * Builds a click callback that opens the settings route for the current travel plan.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.navigation.NavController

import com.talnerex.travel.data.model.TravelPlanDetail

/**
 * Click handler in [ControlRow] that navigates to
 * `"travelSetting/${travelPlanDetail?.travelPlanSummaryInfo?.id}"`.
 */
internal class ControlRowSettingNavigation(
    private val navController: NavController,
    private val travelPlanDetail: TravelPlanDetail?
) : () -> Unit {
    override fun invoke() {
        // The route string is built at click time from the detail captured when this handler was
        // created.
        navController.navigate("travelSetting/${travelPlanDetail?.travelPlanSummaryInfo?.id}")
    }
}
