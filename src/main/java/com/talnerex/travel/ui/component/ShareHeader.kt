/*
 * Builds the header of a shared long image: a cropped cover, the trip title, the date range and
 * the number of people, all taken from the plan's summary. When the summary or one of its fields
 * is missing, each part shows its own fallback instead of failing, so a half-filled plan still
 * renders.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail

/**
 * 分享长图的头部：封面、行程标题、日期和人数，与底部的 [ShareFooter] 成对使用
 */
@Composable
fun ShareHeader(modifier: Modifier = Modifier, travelPlanDetail: TravelPlanDetail) {
    // May be null; every field below is read through ?. so a plan without a summary still renders.
    val summary = travelPlanDetail.travelPlanSummaryInfo
    Column(modifier = modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A fixed 160dp height with Crop fills the rounded box at any aspect ratio. The same
        // drawable serves as both placeholder and error image, so the box never shows empty.
        AsyncImage(
            model = summary?.headPic,
            contentDescription = summary?.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.bg_loadinig_failed),
            error = painterResource(R.drawable.bg_loadinig_failed),
        )
        Text(
            text = summary?.title ?: "我的行程",
            fontSize = 20.sp,
            fontWeight = FontWeight.W600,
            color = Color(0xFF323232),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both ends must be non-null; with only one date the whole line falls back to the
            // unknown-time text.
            Text(
                text = if (summary?.startDate != null && summary.endDate != null)
                    "${summary.startDate} -> ${summary.endDate}" else "未知时间",
                fontSize = 13.sp,
                color = Color(0xFF7D7D84),
            )
            // A missing summary or person count shows as 0.
            Text(text = "${summary?.persons ?: 0} 人", fontSize = 13.sp, color = Color(0xFF7D7D84))
        }
    }
}
