/*
 * Starts turn-by-turn driving navigation from start to destination when invoked. It checks no
 * permission itself. DrivingPermissionAction builds one of these and hands it to
 * checkLocationPermission.
 */
package com.talnerex.travel.router

import android.content.Context
import com.mapbox.geojson.Point
import com.talnerex.travel.test.navi.turnbyturn.TurnByTurnExperienceActivity

class DrivingAction(
    private val context: Context,
    private val start: Point,
    private val destination: Point
) : () -> Unit {
    /**
     * The context, start and destination given at construction are passed through unchanged. Each
     * invoke launches a new driving session.
     */
    override fun invoke() {
        TurnByTurnExperienceActivity.startActivityDriving(
            context,
            start,
            destination
        )
    }
}
