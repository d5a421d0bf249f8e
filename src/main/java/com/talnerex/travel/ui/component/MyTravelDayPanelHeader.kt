/*
 * Renders the header for one day of a travel itinerary: a large day label followed by a row that
 * sums up that day's costs. The costs are recomputed on every composition from the day's plan
 * list. Ticket prices and restaurant price ranges are added into one range, and only the suggested
 * traffic options are added into a separate total. The isCommunity flag sets the cost row's
 * vertical offset and decides whether a tappable route-optimization image is shown; tapping it
 * hands the same day object back through onOptimizeRouteClick.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.ui.theme.HarmonyOSFont

/**
 * 我的行程每天标题栏
 */
@Composable
fun MyTravelDayPanelHeader(
    currentDailyDetailInfo: TravelDailyDetailInfo,
    isCommunity: Boolean, // 是否在社区
    modifier: Modifier = Modifier,
    onOptimizeRouteClick: (TravelDailyDetailInfo) -> Unit = {}
) {
    // The clip comes before the background, so the white fill takes on the rounded top corners.
    // The two padding calls add 16dp at the top and 16dp on the left and right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(Color.White)
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the column all of the row's width, so the inner cost row can stretch to
        // the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            // The index is shown exactly as stored, with no offset added.
            Text(
                text = "DAY ${currentDailyDetailInfo.index}",
                color = Color.Black,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(HarmonyOSFont)
            )

            Spacer(modifier = Modifier.height(4.dp))

            // A null plan list leaves every total at 0.0, so both cost labels show 免费.
            val planDetailInfo = currentDailyDetailInfo.travelPlanDetailList

            var totalDiningCosts = 0.0
            var totalMinDiningCosts = 0.0
            var totalMaxDiningCosts = 0.0
            // totalDiningCosts collects the scenic-spot ticket prices, and the min and max totals
            // collect restaurant prices. A missing or unparseable value counts as 0.0.
            planDetailInfo?.forEach {
                val ticketPrice = it.scenicSpotInfo?.ticketPrice?.toDoubleOrNull() ?: 0.0
                totalDiningCosts += ticketPrice
                val avgPrice = it.restaurantInfo?.avgPrice ?: "0-0"
                // avgPrice "50-80" gives min 50 and max 80. A value without "-", such as "60",
                // returns the whole string from both substring calls, so min and max are both 60.
                val minPrice = avgPrice.substringBefore("-").toDoubleOrNull() ?: 0.0
                val maxPrice = avgPrice.substringAfter("-").toDoubleOrNull() ?: 0.0
                totalMinDiningCosts += minPrice
                totalMaxDiningCosts += maxPrice
            }

            // 交通费用
            val trafficCosts = planDetailInfo?.sumOf {
                // Only traffic details whose suggest is exactly true are added. A null list or a
                // null priceCost adds 0.0.
                it.trafficInfo?.trafficDetailList?.filter { trafficInfo ->
                    trafficInfo.suggest == true
                }?.sumOf { trafficInfo ->
                    trafficInfo.priceCost ?: 0.0
                } ?: 0.0
            } ?: 0.0

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                modifier = Modifier.offset {
                    // IntOffset is measured in pixels, not dp, so outside the community the row is
                    // lifted by 40 px, and the visual distance changes with screen density.
                    IntOffset(0, if (isCommunity) 0 else -40)
                }
            ) {
                Image(
                    modifier = Modifier
                        .size(14.dp),
                    painter = painterResource(id = R.drawable.ic_food),
                    contentDescription = "餐饮费用"
                )

                // This is a plus icon between the two food icons. Its null contentDescription
                // makes accessibility services skip it.
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = null
                )
                Image(
                    modifier = Modifier
                        .size(14.dp),
                    painter = painterResource(id = R.drawable.ic_food_2),
                    contentDescription = "餐饮费用"
                )

                // 餐饮费用
                Spacer(modifier = Modifier.width(4.dp))
                // Example: a ticket of 30 with restaurant "50-80" shows "¥80.0 ~ ¥110.0". With
                // restaurant "60" the min and max are equal, so it shows "¥90.0". Doubles are
                // formatted with a trailing ".0". The label reads 免费 only when all three totals
                // are zero.
                Text(
                    text = if (totalDiningCosts == 0.0 && totalMinDiningCosts == 0.0 && totalMaxDiningCosts == 0.0) {
                        "免费"
                    } else if (totalMinDiningCosts == totalMaxDiningCosts) {
                        "¥${totalDiningCosts + totalMinDiningCosts}"
                    } else {
                        "¥${totalMinDiningCosts+totalDiningCosts} ~ ¥${totalDiningCosts+totalMaxDiningCosts}"
                    },
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(HarmonyOSFont)
                )
                // A 2×12dp grey bar, with 12dp of padding on each side, separates the dining
                // figure from the traffic figure.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .size(
                            width = 2.dp,
                            height = 12.dp
                        )
                        .background(Color(0xFFCCCCCC))
                )

                Image(
                    modifier = Modifier
                        .size(14.dp),
                    painter = painterResource(id = R.drawable.ic_car),
                    contentDescription = "交通费用"
                )

                Spacer(modifier = Modifier.width(4.dp))
                // 交通费用
                Text(
                    text = if (trafficCosts <= 0.0) "免费" else "¥$trafficCosts",
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(HarmonyOSFont)
                )

                // The optimize button appears only outside the community. Its weight(1f) row takes
                // the leftover width and pushes the image to the end.
                if (!isCommunity) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Passing null for both indication and interactionSource removes the press
                        // ripple, so a tap gives no visual feedback.
                        Image(
                            modifier = Modifier
                                .size(width = 79.dp, height = 47.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = null
                                ) {
                                    // The callback receives the same day object this header was
                                    // drawn from.
                                    onOptimizeRouteClick(currentDailyDetailInfo)
                                },
                            painter = painterResource(id = R.drawable.ic_optimize_route),
                            contentDescription = "优化路线"
                        )
                    }
                }
            }
        }
    }
}
