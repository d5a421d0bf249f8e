// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin): the location puck's kind and
// what its bearing follows, kept by the location component settings.
package com.mapbox.maps.plugin

/** What the puck's bearing follows: the device heading or the direction of travel. */
enum class PuckBearing { HEADING, COURSE }

/** The flat 2D puck; [withBearing] says whether it shows a bearing arrow. */
data class LocationPuck2D(val withBearing: Boolean = false)
