/*
 * Draws text as a pill-shaped tag. Clip comes before background so the 85% opaque white fill is
 * rounded, and padding comes after it so the 10dp by 4dp inset is filled too.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 半透明白底的小标签，用在封面图上
@Composable
fun WhiteTag(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier comes first in the chain, so any size or offset it sets wraps the
    // whole tag.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White.copy(alpha = 0.85f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.W500,
        color = Color(0xFF323232),
    )
}
