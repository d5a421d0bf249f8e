// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.style.standard): the
// Standard style. The stand-in map has no base map to draw, so the style is its slots: the layers
// given in them are drawn over the plain background.
package com.mapbox.maps.extension.compose.style.standard

import androidx.compose.runtime.Composable

/**
 * Takes no bottomSlot, which the Mapbox composable has below the middle one.
 */
@Composable
fun MapboxStandardStyle(
    topSlot: (@Composable () -> Unit)? = null,
    middleSlot: @Composable () -> Unit = {},
) {
    middleSlot()
    topSlot?.invoke()
}
