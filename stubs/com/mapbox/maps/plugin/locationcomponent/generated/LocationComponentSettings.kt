// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.locationcomponent.generated): the
// location component's settings, kept as given.
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

class LocationComponentSettings private constructor(
    val enabled: Boolean,
    val pulsingEnabled: Boolean,
    val locationPuck: LocationPuck2D,
    val puckBearing: PuckBearing,
    val puckBearingEnabled: Boolean,
) {
    fun toBuilder() = Builder().also {
        it.enabled = enabled
        it.pulsingEnabled = pulsingEnabled
        it.locationPuck = locationPuck
        it.puckBearing = puckBearing
        it.puckBearingEnabled = puckBearingEnabled
    }

    class Builder {
        var enabled: Boolean = false
        var pulsingEnabled: Boolean = false
        var locationPuck: LocationPuck2D = LocationPuck2D()
        var puckBearing: PuckBearing = PuckBearing.HEADING
        var puckBearingEnabled: Boolean = false
        fun build() = LocationComponentSettings(enabled, pulsingEnabled, locationPuck, puckBearing, puckBearingEnabled)
    }
}
