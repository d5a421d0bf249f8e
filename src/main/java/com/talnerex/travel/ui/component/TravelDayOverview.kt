/*
 * Renders one travel day as a tappable card: a bold day label with an icon at the right edge, then
 * the day's stops laid out left to right and wrapping onto new lines, with small arrows between
 * them. The card's border, background, bottom padding and click handling come from ShadowCard,
 * which receives this composable's parameters unchanged.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.ui.theme.HarmonyOSFont

/**
 * Preview with the drag icon and five long place names, enough for the route row to wrap.
 */
@Preview
@Composable
private fun Preview() {
    TravelDayOverview(
        day = "DAY 1",
        routeList = listOf("乌鲁木齐", "乌伦古湖", "乌鲁木齐市海鲜大排档", "亚特兰蒂斯酒店", "阿勒泰地区布尔津五彩滩"),
        isDragIcon = true,
    )
}

/**
 * The modifier is applied to the outer card only; the inner column and rows use their own
 * modifiers.
 */
@Composable
fun TravelDayOverview(
    day: String,
    routeList: List<String>,
    bottomPadding: Dp = 12.dp,
    background: Color = Color.White,
    isDragIcon: Boolean = false,
    showBorder: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // canClick is always true, so every card takes taps; with the default onClick a tap does
    // nothing.
    ShadowCard(
        modifier = modifier,
        bottomPadding = bottomPadding,
        canClick = true,
        showBorder = showBorder,
        background = background,
        onClick = onClick
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the icon to the right edge, whatever the day label's length.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = day,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = FontFamily(HarmonyOSFont)
                )

                // isDragIcon true shows ic_drag, otherwise ic_arrow_right; the day text doubles as
                // the icon's content description.
                Icon(
                    painter = painterResource(id = if (isDragIcon) R.drawable.ic_drag else R.drawable.ic_arrow_right),
                    contentDescription = day,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFFCCCCCC)
                )
            }

            // 流式布局 - 自动换行
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // For n places, n−1 arrows are drawn: five places give four arrows, one place
                // gives none, and an empty list draws nothing in this row. Duplicate names are
                // each shown.
                routeList.forEachIndexed { index, place ->
                    Text(
                        text = place,
                        fontSize = 13.5.sp,
                        color = Color(0xFF323232),
                        fontWeight = FontWeight.W400
                    )

                    // 如果不是最后一个元素，显示箭头
                    if (index != routeList.lastIndex) {
                        // The null description makes the separator decorative, and the 6dp top
                        // padding moves it down within the row.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right_2),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 6.dp),
                            tint = Color(0xFFCCCCCC)
                        )
                    }
                }
            }
        }
    }
}
