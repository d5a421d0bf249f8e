// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.annotation.generated): a polyline
// annotation on the map as its click listener receives it (its points, colour and width).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point

/**
 * Fixed once built here, while in Mapbox its points and line properties can be changed.
 */
class PolylineAnnotation internal constructor(
    val id: Long,
    val points: List<Point>,
    /** ARGB, or null for the default (black). */
    val lineColorInt: Int?,
    val lineWidth: Double?,
) {
    override fun toString() =
        "PolylineAnnotation(id=$id, points=${points.size}, lineColor=${lineColorInt?.let { "#%08X".format(it) }}, lineWidth=$lineWidth)"
}
