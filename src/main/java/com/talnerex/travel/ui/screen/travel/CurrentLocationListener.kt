/*
 * Copies each Mapbox location-indicator position into two Compose double states, so composables
 * that read those states recompose as the puck moves.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableDoubleState
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener

class CurrentLocationListener(
    private val lngState: MutableDoubleState,
    private val latState: MutableDoubleState,
) : OnIndicatorPositionChangedListener {
    override fun onIndicatorPositionChanged(point: Point) {
        lngState.doubleValue = point.longitude()
        latState.doubleValue = point.latitude()
    }
}
