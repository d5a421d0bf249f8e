/*
 * Defers traffic-aware driving navigation when invoked. It builds a DrivingTrafficAction from the
 * same context and points, then gives it to checkLocationPermission.
 */
package com.talnerex.travel.router

import android.content.Context
import com.mapbox.geojson.Point
import com.talnerex.travel.utils.checkLocationPermission

class DrivingTrafficPermissionAction(
    private val context: Context,
    private val start: Point,
    private val destination: Point
) : () -> Unit {
    override fun invoke() {
        // A new DrivingTrafficAction is built on every invoke. Whether and when it runs is up to
        // checkLocationPermission.
        checkLocationPermission(
            context,
            DrivingTrafficAction(context, start, destination)
        )
    }
}
