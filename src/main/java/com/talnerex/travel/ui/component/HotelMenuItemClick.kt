/*
 * Closes the add-plan menu after a tap on the hotel entry. If the item has a plan detail id and a
 * date, it first logs and navigates to the hotel list.
 */
package com.talnerex.travel.ui.component

import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelDailyDetail
import androidx.compose.runtime.MutableState

internal class HotelMenuItemClick(
    private val item: TravelDailyDetail,
    private val preId: Long?,
    private val nav: NavController,
    private val showAddTravelPlanMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (item.travelPlanDetail?.id != null && item.date != null) {
            XLog.d("跳转的酒店url--便于测试   hotelList/" + "${item.travelPlanDetail!!.summaryId}/${item.date}/${preId}")
            // Builds the route hotelList/summaryId/date/preId, and a null preId is written as the
            // text null.
            nav.navigate("hotelList/" + "${item.travelPlanDetail!!.summaryId}/${item.date}/${preId}")
        }
        showAddTravelPlanMenu.value = false
    }
}
