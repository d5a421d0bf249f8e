/*
 * Passes the context and both Points to TurnByTurnExperienceActivity.startActivityWalking;
 * CheckLocationThenWalk hands an instance of this to checkLocationPermission.
 */
package com.talnerex.travel.router

import android.content.Context

import com.mapbox.geojson.Point
import com.talnerex.travel.test.navi.turnbyturn.TurnByTurnExperienceActivity

class StartWalkingNavigation(private val context: Context, private val start: Point, private val destination: Point) : () -> Unit{
    override fun invoke() {
        TurnByTurnExperienceActivity.startActivityWalking(context, start, destination)
    }
}
