package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.ui.component.EmojiTitle
import com.talnerex.travel.ui.component.FlightInfoCard

/**
 * Section of the travel screen: a white, padded column with an "航班信息" header whose "更多" link hands
 * control to the caller through onMorePlaneClick.
 */
@Composable
private fun FlightContainer(
    modifier: Modifier = Modifier,
    onMorePlaneClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmojiTitle(
            emoji = "✈️",
            content = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onMorePlaneClick()
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "更多", color = Color(0xFF9E9E9E), fontSize = 14.sp, fontWeight = FontWeight(400))
                    // The arrow repeats the grey tint and 16dp size of the text beside it so the
                    // pair reads as one link.
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
                        contentDescription = "更多",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF9E9E9E)
                    )
                }
            },
            title = "航班信息"
        )

        // The card is drawn three times with identical fixed values, so the list never reflects
        // real flight data and its length is always three.
        repeat(3) {
            FlightInfoCard(
                fromEN = "Shanghai",
                fromCN = "上海",
                toEN = "Wulumuqi",
                toCN = "乌鲁木齐",
                fromTime = "12:00",
                toTime = "16:00",
                totalTime = "15h 21m",
                arrivalMethod = "直达",
                airline = "东方航空",
                remainTicket = 1,
                passenger = "1人",
                price = "¥ 10,007"
            )
        }
    }
}
