/*
 * Lays out a full-width, 40dp-high filter bar. Two equal pills built by ListTopFilterSection show
 * the price and type text, followed by a round search button, and each tap goes straight to the
 * caller's lambda.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnerex.travel.R

/**
 * Filter bar of the lists: a price pill, a type pill and a search button.
 */
@Composable
fun ListTopFilterRow(
    priceInfo: String,
    typeInfo: String,
    priceClick: () -> Unit,
    typeClick: () -> Unit,
    searchClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 15.dp)
            .height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both pills take weight 1f, so they split the width the fixed button and gaps leave. On a
        // 360dp-wide row that is 360 − 20 padding − 40 button − 2×10 spacing = 280dp, or 140dp
        // each.
        ListTopFilterSection(Modifier.weight(1f), priceInfo, priceClick)
        ListTopFilterSection(Modifier.weight(1f), typeInfo, typeClick)
        // Padding comes after clip, background and clickable, so the grey circle and the touch
        // area span the full 40dp while the icon is drawn in the inner 20dp.
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFF6F6F6))
                .clickable { searchClick() }
                .padding(10.dp)
        )
    }
}
