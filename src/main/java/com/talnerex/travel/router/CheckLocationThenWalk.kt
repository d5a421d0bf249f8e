/*
 * A no-argument action that calls checkLocationPermission with the context and a
 * StartWalkingNavigation built from the same start and destination points.
 */
package com.talnerex.travel.router

import android.content.Context

import com.mapbox.geojson.Point
import com.talnerex.travel.utils.checkLocationPermission

class CheckLocationThenWalk(private val context: Context, private val start: Point, private val destination: Point) : () -> Unit {
    override fun invoke() {
        checkLocationPermission(context, StartWalkingNavigation(context, start, destination))
    }
}
