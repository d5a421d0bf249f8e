/*
 * Caps the display density seen by the wrapped composable content at 420 dpi, passing the reduced
 * density and a matching configuration down through composition locals.
 */
package com.talnerex.travel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

@Composable
fun GlobalDensityAdjustment(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val originalDensity = LocalDensity.current.density;
    println("originalDensity   $originalDensity")

//  重新计算密度：不超过 420dpi 对应的密度
    val newDensity = minOf(420 / 160f, originalDensity)
    val configuration = LocalConfiguration.current
    // With a device density of 3.0, newDensity is 2.625 and densityDpi becomes 420; a device
    // density of 2.0 is kept, giving 320. The current configuration object is changed in place.
    configuration.densityDpi = (newDensity * 160).toInt()
    // Font scale is fixed at 1, so text sizes ignore the system font scale setting.
    CompositionLocalProvider(
        LocalDensity provides Density(newDensity, 1f),
        LocalConfiguration provides configuration,
        content = content
    )
}
