/*
 * Renders a pill-shaped, clickable chip with an optional remote icon and a title, whose border and
 * text colors animate between a selected and an unselected look. The caller owns the selection
 * state: Tag only reads isSelected and reports taps through onClick, so the look changes only when
 * the caller recomposes it with a new value.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun Tag(
    title: String,
    iconUrl: String? = null,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // When isSelected flips, the color eases from its current value to the new target instead of
    // snapping, but the border width below switches between 1 and 2 dp at once.
    val borderColor = animateColorAsState(
        targetValue = if (isSelected) Color.Black else Color(0xffd9d9d9),
        label = "边框颜色动画"
    )

    val textColor = animateColorAsState(
        targetValue = if (isSelected) Color.Black else Color(0xff9e9e9e),
        label = "文字颜色动画"
    )

    // Clipping comes before the background and clickable, so the white fill and the ripple stay
    // inside the circle, and padding placed after clickable makes the padded area tappable too.
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(Color.White)
            .border(width = if (isSelected) 2.dp else 1.dp, color = borderColor.value, CircleShape)
            .clickable { onClick() }
            .padding(
                horizontal = 14.dp,
                vertical = 6.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null iconUrl only the text is shown, and spacedBy adds no stray gap because it
        // spaces only between children.
        if (iconUrl != null) {
            AsyncImage(
                model = iconUrl,
                contentDescription = title,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Crop
            )
        }

        Text(
            text = title,
            color = textColor.value,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Uses the defaults, so the preview shows the unselected gray look with no icon.
        Tag("Hello", modifier = Modifier.padding(20.dp))
    }
}
