/*
 * Keeps a mutable shared longitude and latitude, which start at the same coordinates as
 * SINGAPORE_LNGLAT.
 */
package com.talnerex.travel.global

import com.mapbox.geojson.Point

object GlobalLocationManager {
    var lng: Double = 103.8003070
    var lat: Double = 1.3147750

    val SINGAPORE_LNGLAT: Point = Point.fromLngLat(103.8003070, 1.3147750)

}
