/*
 * Builds a single light Material color scheme from the shared colors and applies it to content.
 * TravelTheme only delegates to YingTuTravelTheme.
 */
package com.talnerex.travel.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * No other scheme is chosen anywhere here, so themed content always receives these colors.
 */
private val LightColorScheme = lightColorScheme(
    primary = primaryColor,
    onPrimary = Color.White,
    secondary = secondaryColor,
    onSecondary = Color.White,
    background = backgroundColor,
    surface = Color.White,
)

@Composable
fun YingTuTravelTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = LightColorScheme, content = content)
}

@Composable
fun TravelTheme(content: @Composable () -> Unit) = YingTuTravelTheme(content)
