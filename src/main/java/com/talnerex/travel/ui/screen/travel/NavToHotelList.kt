/*
 * Click handler that opens the hotel list route for the current plan and date, built as
 * hotelList/{planId}/{date}/null. It silently does nothing if the plan detail, its summary info,
 * its id or current is null.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelPlanDetail

internal class NavToHotelList(
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val current: Pair<String, List<Pair<Int, TravelDailyDetail>>>?,
    private val nav: NavController
) : () -> Unit {
    override fun invoke() {
        travelPlanDetail.value?.travelPlanSummaryInfo?.id?.let { planId ->
            current?.let { (date) ->
                date?.let { requiredDate ->
                    nav.navigate("hotelList/${planId}/${requiredDate}/null")
                }
            }
        }
    }
}
