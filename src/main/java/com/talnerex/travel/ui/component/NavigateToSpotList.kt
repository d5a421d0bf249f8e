/*
 * Click action for adding a spot. It navigates only when the day detail has both a plan detail id
 * and a date, using a spotList route built from summaryId, date and preId. The menu is closed in
 * either case.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelDailyDetail

//添加景点
internal class NavigateToSpotList(
    private val item: TravelDailyDetail,
    private val preId: Long?,
    private val nav: NavController,
    private val showAddTravelPlanMenu: MutableState<Boolean>,
    ) : () -> Unit {

    override fun invoke() {
        if (item.travelPlanDetail?.id != null && item.date != null) {
            XLog.d("跳转的景点url--便于测试   spotList/${item.travelPlanDetail!!.summaryId}/${item.date}/${preId}")
            // A null preId is written into the route as the text "null".
            nav.navigate("spotList/${item.travelPlanDetail!!.summaryId}/${item.date}/${preId}")
        }
        // This line sits outside the if, so the menu closes even when no navigation happened.
        showAddTravelPlanMenu.value = false
    }

}
