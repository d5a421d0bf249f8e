/*
 * Builder block for the Mapbox location component that turns it on with the default 2D puck, drawn
 * with a bearing arrow.
 */
package com.talnerex.travel.ui.screen.travel

import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

object LocationPuckSettings : (LocationComponentSettings.Builder) -> Unit {
    override fun invoke(builder: LocationComponentSettings.Builder) {
        val withBearing: Boolean = true
        builder.locationPuck = createDefault2DPuck(withBearing)
        builder.enabled = true
        // COURSE turns the arrow toward the direction of movement rather than the compass heading.
        builder.puckBearing = PuckBearing.COURSE
        builder.puckBearingEnabled = true
    }
}
