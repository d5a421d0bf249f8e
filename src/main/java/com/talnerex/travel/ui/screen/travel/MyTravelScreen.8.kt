package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.component.EmojiTitle
import com.talnerex.travel.ui.component.ShadowCard
import com.talnerex.travel.ui.component.TravelDayOverview
import com.talnerex.travel.ui.theme.harmonyOSFont
import com.talnerex.travel.ui.theme.shimmerColor

// Lays out the daily route overview, shimmer placeholders and the fee summary of a travel plan.
@Composable
private fun TripContainer(
    detail: TravelPlanDetail?,
    modifier: Modifier = Modifier,
    onDayClick: (TravelDailyDetailInfo) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        detail?.locationSummaryList?.let { daily ->
            EmojiTitle(emoji = "📖", title = "行程总览")
            if (daily.isNotEmpty()) {
                // Day i of the summary is paired with entry i of travelPlanDailyInfoList by index.
                // A null list makes the return skip every later day, the fee summary and the
                // bottom spacer. A list shorter than the summary makes get throw.
                for (day in daily.indices) {
                    // A missing daily entry ends the whole container early
                    val dailyInfo = detail.travelPlanDailyInfoList?.get(day) ?: return
                    // Days are numbered from 1, so index 0 shows as "DAY 1". Each summary string
                    // is cut at "->" into the stops passed to TravelDayOverview. A string without
                    // "->" gives a single stop.
                    TravelDayOverview("DAY ${day + 1}",
                        daily[day].split("->"),
                        onClick = {
                            onDayClick.invoke(dailyInfo)
                        }
                    )
                }
            } else {
                // An empty summary list draws five shimmer boxes as placeholders. A null list
                // draws neither the title nor the placeholders.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    repeat(5) {
                        Box(
                            modifier = Modifier
                                .shimmer()
                                .clip(shape = RoundedCornerShape(16.dp))
                                .background(shimmerColor)
                                .height(120.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }

        // The fee card appears only when feeSummaryInfo is non-null. Each cost inside it falls
        // back to "未知" on its own.
        detail?.feeSummaryInfo?.let {
            EmojiTitle(emoji = "💰", title = "费用统计")

            ShadowCard(contentPadding = 12.dp) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "预计总费用",
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    )
                    // The cost goes into the string with its own toString, with no rounding or
                    // grouping applied.
                    Text(
                        text = if (it.totalCost != null) {
                            " ¥ ${it.totalCost}"
                        } else {
                            "未知"
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "餐费和门票",
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF9E9E9E)
                    )
                    // Shows "未知" only when both costs are null. When just one is null it counts as
                    // 0.0, so a meals cost of 30.0 with no ticket cost shows " ¥ 30.0".
                    Text(
                        text = if (it.mealsCost == null && it.ticketCost == null) {
                            "未知"
                        } else {
                            " ¥ ${(it.mealsCost ?: 0.0) + (it.ticketCost ?: 0.0)}"
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF9E9E9E),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "交通费",
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF9E9E9E)
                    )
                    Text(
                        text = if (it.trafficCost != null) {
                            " ¥ ${it.trafficCost}"
                        } else {
                            "未知"
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF9E9E9E),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }
            }
        }

        // This leaves 60dp of space below the last section. It is not drawn when the early return
        // above fires.
        Spacer(modifier = Modifier.height(60.dp))

    }
}
