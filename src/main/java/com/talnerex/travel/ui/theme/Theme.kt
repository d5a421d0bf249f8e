package com.talnerex.travel.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun YingTuTravelTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
