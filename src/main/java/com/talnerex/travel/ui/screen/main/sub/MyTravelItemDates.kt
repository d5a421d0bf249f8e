/*
 * Draws a plan's date range, a dot separator and a day count as three 12sp texts in a flow row,
 * which wraps them when space is short. The dates come from the plan's summary info, and the count
 * comes from the length of its daily info list.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.toShortDateFormat

internal class MyTravelItemDates(private val travelPlanDetail: TravelPlanDetail) {

    @Composable
    fun FlowRowScope.Content() {
        // The dates are joined with no spaces around the hyphen; a null summary or date prints as
        // the word null on its side.
        Text(
            "${travelPlanDetail.travelPlanSummaryInfo?.startDate?.toShortDateFormat()}-${travelPlanDetail.travelPlanSummaryInfo?.endDate?.toShortDateFormat()}",
            color = Color(0xff323232),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
        Text(
            "·", color = Color(0xff323232), fontSize = 12.sp, fontWeight = FontWeight.W400
        )
        // When the daily list is null the count falls back to 0, shown as 0天; five entries show
        // 5天.
        Text(
            "${travelPlanDetail.travelPlanDailyInfoList?.size ?: 0}天",
            color = Color(0xff323232),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    }

}
