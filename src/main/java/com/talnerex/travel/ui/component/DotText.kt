/*
 * Draws a dark grey circular dot followed by a text label in the same colour, both vertically
 * centred in one row, with a preview stacking two such rows.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DotText(
    modifier: Modifier = Modifier,
    dotSize: Dp = 5.dp,
    text: String
) {
    // The caller's modifier sizes and places the whole row, not the dot or label alone, and
    // CenterVertically keeps the dot level with the middle of the text.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Size fixes the bounds before clip and background fill them, so the default 5.dp gives a
        // 5.dp-wide disc.
        Box(
            modifier = Modifier
                .size(dotSize)
                .clip(CircleShape)
                .background(Color(0xFF323232))
                .padding(horizontal = 6.dp),
        )
        // The 10.dp start padding sets the gap between dot and label.
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 10.dp,
            ),
            color = Color(0xFF323232),
            fontSize = 14.sp,
            fontWeight = FontWeight.W400
        )
    }
}

@ProductPreview
@Composable
private fun Preview() {
    // Rows sit 6.dp apart and left-aligned, using the default dot size.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        DotText(text = "Hello")
        DotText(text = "Hello")
    }
}
