/*
 * Defers driving navigation when invoked. It builds a DrivingAction from the same context and
 * points, then gives it to checkLocationPermission instead of starting navigation directly.
 */
package com.talnerex.travel.router

import android.content.Context
import com.mapbox.geojson.Point
import com.talnerex.travel.utils.checkLocationPermission

class DrivingPermissionAction(
    private val context: Context,
    private val start: Point,
    private val destination: Point
) : () -> Unit {
    override fun invoke() {
        // A new DrivingAction is built on every invoke. Whether and when it runs is up to
        // checkLocationPermission.
        checkLocationPermission(
            context,
            DrivingAction(context, start, destination)
        )
    }
}
