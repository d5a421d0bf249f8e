/*
 * Composes a number with its unit beside it, bottom-aligned, and a grey description below. A zero
 * fraction is dropped, so 12.0 shows as "12" while 12.5 stays "12.5".
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.ui.theme.HarmonyOSFont

/**
 * 数字指标：大号数字加单位，下面是说明，例如 "12.5 km / 徒步距离"。整数不带小数点。
 */
@Composable
fun DigitalIndicatorText(
    modifier: Modifier = Modifier,
    value: Double,
    unit: String,
    description: String,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Row(verticalAlignment = Alignment.Bottom) {
            // value % 1.0 is 0.0 only for whole numbers, which are then printed through Long.
            // Other values print with Double.toString and are not rounded to a fixed number of
            // digits.
            Text(
                text = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString(),
                fontSize = 22.sp,
                fontWeight = FontWeight.W700,
                fontFamily = FontFamily(HarmonyOSFont),
                color = Color(0xFF323232),
            )
            // The leading space keeps the unit apart from the number, and the unit is smaller,
            // 12sp against 22sp.
            Text(text = " $unit", fontSize = 12.sp, color = Color(0xFF323232))
        }
        Text(text = description, fontSize = 12.sp, color = Color(0xFF9E9E9E))
    }
}
