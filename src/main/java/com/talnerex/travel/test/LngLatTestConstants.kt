/*
 * Three fixed Mapbox points for tests; each call takes longitude first, then latitude.
 */
package com.talnerex.travel.test

import com.mapbox.geojson.Point

object LngLatTestConstants {

    val LngLat_1 = Point.fromLngLat(116.397428, 39.90923)
    val LngLat_2 = Point.fromLngLat(120.680031, 31.234985)
    val LngLat_3 = Point.fromLngLat(120.624413, 31.294852)

}
