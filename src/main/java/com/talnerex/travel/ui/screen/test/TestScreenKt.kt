/*
 * Lays out a full-screen red test column with a button above a swipe card that has rounded top
 * corners. The card holds two title-styled text lines.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.talnerex.travel.ui.component.VerticalSwipeCard

@Composable
fun TestScreen() {
    // The background comes before statusBarsPadding, so the red fills the area behind the status
    // bar while the children start below it.
    Column(
        modifier = Modifier
            .background(Color.Red)
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(onClick = {
        },
            content = { Text("@@") }
        )

        // The clip comes before the background, so the white fill is cut to the 20 dp rounded top
        // corners instead of staying square.
        VerticalSwipeCard(
            modifier = Modifier
                .clip(RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp))
                .background(Color.White),
            minHeight = 220.dp,
            contentPadding = 16.dp,
        ) {
            // Emits the same title-styled line twice inside the card's content slot.
            repeat(2) {
                Text("这是卡片内容", style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}
