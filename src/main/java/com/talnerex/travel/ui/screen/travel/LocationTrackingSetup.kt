/*
 * Connects a MapView's location component to Compose state: it registers a listener that mirrors
 * puck positions into the given longitude and latitude states, then applies LocationPuckSettings.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableDoubleState
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.location

class LocationTrackingSetup(
    private val lngState: MutableDoubleState,
    private val latState: MutableDoubleState,
) {
    /**
     * Each call registers a new CurrentLocationListener.
     */
    fun setup(view: MapView) {
        view
            .location
            .addOnIndicatorPositionChangedListener(
                listener = CurrentLocationListener(
                    lngState = lngState,
                    latState = latState,
                )
            )
        view
            .location
            .updateSettings(LocationPuckSettings)
    }
}
