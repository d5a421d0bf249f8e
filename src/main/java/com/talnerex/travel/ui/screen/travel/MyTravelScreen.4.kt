package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.component.WhiteTag
import com.talnerex.travel.ui.theme.shimmerColor

// Header of a travel plan: a title, a date range and a person count, or shimmer
// placeholders while the plan is still loading.
@Composable
private fun TopTitle(
    travelPlanDetailData: TravelPlanDetail?,
    modifier: Modifier = Modifier,
) {
    // The height is fixed and content is aligned to the bottom, so a shorter loaded header leaves
    // the gap above it, not below.
    Box(
        modifier = modifier
            .height(140.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (travelPlanDetailData == null) {
                // Clip comes before shimmer and background so both are cut to the rounded corners.
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .size(width = 260.dp, height = 42.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmer()
                        .background(shimmerColor),
                )
            } else {
                // With no summary info the title is an empty string, which still keeps one line of
                // height, so the tags below do not shift up.
                Text(
                    text = travelPlanDetailData.travelPlanSummaryInfo?.title ?: "",
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }


            // The placeholder's 5.dp bottom padding stands in for the Row's 5.dp top padding, so
            // the second line sits at about the same offset whether loading or loaded.
            if (travelPlanDetailData == null) {
                Box(
                    modifier = Modifier
                        .size(width = 230.dp, height = 30.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmer()
                        .background(shimmerColor),
                )
            } else {
                Row(
                    Modifier.padding(top = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A range is shown only when both dates are present; a single known date still
                    // falls back to the unknown-time label. Each date is rendered through its
                    // string form.
                    WhiteTag(
                        Modifier,
                        if (travelPlanDetailData.travelPlanSummaryInfo?.startDate != null
                            && travelPlanDetailData.travelPlanSummaryInfo?.endDate != null
                        )
                            "${travelPlanDetailData.travelPlanSummaryInfo?.startDate} -> ${travelPlanDetailData.travelPlanSummaryInfo?.endDate}"
                        else "未知时间"
                    )
                    // A missing person count shows as 0 rather than hiding the tag, so a count of
                    // 0 and an absent one look the same.
                    WhiteTag(
                        Modifier.padding(start = 12.dp),
                        "${travelPlanDetailData.travelPlanSummaryInfo?.persons ?: 0} 人"
                    )
                }
            }
        }
    }
}
