/*
 * Navigation callback that logs the current plan detail as pretty JSON at debug level through
 * XLog, then opens the travelMap route for the captured plan id, which becomes the text "null" in
 * the route when the id is null.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.utils.toJSON

private class NavigateToTravelMap(
    private val nav: NavController,
    private val travelPlanId: Long?,
    private val travelPlanDetail: MutableState<TravelPlanDetail>
) : () -> Unit {
    override fun invoke() {
        XLog.d(travelPlanDetail.value.toJSON(true))
        nav.navigate("travelMap/$travelPlanId")
    }
}
