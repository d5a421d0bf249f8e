/*
 * Draws a grey, pill-shaped row that fills the bounds the caller's modifier gives it, shows the
 * placeholder text at the start and a down-arrow image at the end, and calls onClick when any part
 * of the row is tapped.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

@Composable
fun ListTopFilterSection(modifier: Modifier, placeHolder: String, onClick: () -> Unit) {
    // Clip comes before background so the grey fill takes the rounded shape, and clickable comes
    // before padding so taps on the 12dp side padding also trigger onClick.
    Row(
        modifier = modifier.fillMaxSize()
            .clip(CircleShape)
            .background(Color(0xFFF6F6F6))
            .clickable { onClick.invoke() }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween places this label at the start and the arrow at the end.
        Text(text = placeHolder, fontSize = 16.sp, fontWeight = FontWeight.W500)
        // A null contentDescription makes accessibility services skip the arrow, so the label is
        // the only thing they read out.
        Image(
            painter = painterResource(R.drawable.ic_arrow_bottom),
            contentDescription = null,
            modifier = Modifier.height(26.dp)
        )
    }
}
