/*
 * Shows a pill-shaped stepper with a minus button, the current number and a plus button, which
 * lets the user pick a count between 1 and 10. The number lives in local Compose state seeded from
 * currentCount. Each button tap changes that state first and then reports the new value through
 * onCountChanged. The limits are kept by dropping a button's click handler and greying its icon
 * once the count reaches the edge.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

@Composable
fun ChooseCountView(
    currentCount: Int? = null,
    onCountChanged: (Int) -> Unit = {}
) {
    // Keying remember on currentCount throws away the local count whenever the caller passes a
    // different value, so the caller's value wins. A null starts the count at 1. Values outside
    // 1..10 are taken as given; only the buttons keep to the limits.
    var count by remember(currentCount) { mutableIntStateOf(currentCount ?: 1) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(100))
            .background(Color(0xFFF6F6F6))
            .padding(horizontal = 10.dp),
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .then(
                        if (count > 1) {
                            Modifier
                                .background(Color.White)
                                .clickable {
                                    // The state changes before the callback, so the caller gets
                                    // the new value: with a count of 2, a tap sets it to 1 and
                                    // reports 1, and the next recomposition switches off this
                                    // button.
                                    count--
                                    onCountChanged(count)
                                }
                        } else {
                            Modifier.background(Color.White)
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_minus),
                    contentDescription = "减 1",
                    modifier = Modifier.size(20.dp),
                    tint = if (count > 1) Color.Black else Color(0xFFCCCCCC)
                )
            }
            // The empty onValueChange discards typed edits, so the field only shows count and the
            // buttons are the only way to change it.
            BasicTextField(
                value = count.toString(),
                onValueChange = {},
                modifier = Modifier.wrapContentWidth(),
                textStyle = TextStyle.Default.copy(
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .then(
                        if (count < 10) {
                            Modifier
                                .background(Color.White)
                                .clickable {
                                    // Reports the count after the increment, for example 9 becomes
                                    // 10 and onCountChanged receives 10.
                                    count++
                                    onCountChanged(count)
                                }
                        } else {
                            Modifier.background(Color.White)
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = "加 1",
                    modifier = Modifier.size(20.dp),
                    tint = if (count < 10) Color.Black else Color(0xFFCCCCCC)
                )
            }
        }
    }
}
