/*
 * Renders one lazy grid cell by index. It reads the entry from a shared item list, treats it as a
 * travel plan, and draws it with a callback that opens that plan.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.talnerex.travel.data.model.TravelPlanDetail

internal class LazyGridItemContent(private val items: List<Any?>, private val navController: NavController) {
    @Composable
    fun LazyGridItemScope.invoke(p1: Int) {
        // The index must be within items and the entry must be a TravelPlanDetail, or the lookup
        // or the cast throws.
        val travelPlanDetail = items[p1] as TravelPlanDetail
        MyTravelItem(
            travelPlanDetail,
            MyTravelNavAction(navController = navController, detail = travelPlanDetail)
        )
    }
}
