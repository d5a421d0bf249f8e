// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.gestures): told the coordinate of
// a tap on the map; returning true means the tap was handled.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}
