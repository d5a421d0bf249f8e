/*
 * Renders up to three pill-shaped chips into the caller's FlowRow for one itinerary item: a score,
 * an optional type label and a price. Each chip reads from the info object that matches
 * resourceType: 1 picks hotelInfo, 2 picks scenicSpotInfo, and any other value picks
 * restaurantInfo. Missing data is handled per chip: the score falls back to 0.0, the type chip is
 * left out, and the price shows a no-price message.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.format

/**
 * Declared on FlowRowScope so the Rows it emits become sibling items that wrap together inside the
 * parent FlowRow.
 */
@Composable
internal fun FlowRowScope.TravelNodeScoreAndPrice(travelNodeItem: TravelDailyDetail) {
    // 评分
    Row(
        modifier = Modifier
            .height(30.dp)
            .background(Color(0x33FFCC00), CircleShape)
            .padding(start = 6.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_rate_yellow),
            contentDescription = "评分",
            modifier = Modifier.size(18.dp),
            tint = Color(0xFFFFCC00),
        )
        // A null info object or a null score both become 0.0 before format(1) is applied. For
        // example, resourceType 2 with a null scenicSpotInfo yields 0.0.
        Text(
            text = (when (travelNodeItem.resourceType) {
                1 -> travelNodeItem.hotelInfo?.score
                2 -> travelNodeItem.scenicSpotInfo?.score
                else -> travelNodeItem.restaurantInfo?.score
            } ?: 0.0).format(1),
            color = Color(0xFFFF9500),
            fontSize = 15.sp,
            fontWeight = FontWeight.W700
        )
    }
    // 类型
    (when (travelNodeItem.resourceType) {
        1 -> travelNodeItem.hotelInfo?.type
        2 -> travelNodeItem.scenicSpotInfo?.type
        else -> travelNodeItem.restaurantInfo?.type
    })?.let {
        // The type chip is skipped when the chosen info object is null or its type is null,
        // leaving only the score and price chips.
        Row(
            modifier = Modifier
                .height(30.dp)
                .background(Color(0xFFF6F6F6), CircleShape)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = it,
                color = Color(0xFF9E9E9E),
                fontSize = 15.sp,
                fontWeight = FontWeight.W400
            )
        }
    }
    // 价格
    Row(
        modifier = Modifier
            .height(30.dp)
            .background(Color(0xFFF6F6F6), CircleShape)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = (when (travelNodeItem.resourceType) {
                1 -> travelNodeItem.hotelInfo?.lowerPrice
                2 -> travelNodeItem.scenicSpotInfo?.lowerPrice
                else -> travelNodeItem.restaurantInfo?.lowerPrice
            } ?: "").let {
                // A missing price becomes an empty string. A blank string or one that parses to
                // exactly zero, such as "0" or "0.00", shows 暂无价格信息. "128" shows ¥ 128, and text
                // that does not parse, such as "abc", still gets the ¥ prefix.
                if (it.isBlank() || it.toDoubleOrNull() == 0.0) "暂无价格信息" else "¥ $it"
            },
            color = Color(0xFF9E9E9E),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400
        )
    }
}
