package com.talnerex.travel.test.navi.turnbyturn

import android.content.Context
import android.content.Intent
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.geojson.Point
import com.talnerex.travel.test.navi.BaseRouteNavigationActivity

/** Turn-by-turn navigation from the current location to the end point, with the profile it was started for. */
class TurnByTurnExperienceActivity : BaseRouteNavigationActivity() {

    override val profile: String
        get() = intent.getStringExtra(EXTRA_PROFILE) ?: DirectionsCriteria.PROFILE_DRIVING_TRAFFIC

    companion object {
        private const val EXTRA_PROFILE = "profile"

        private fun start(context: Context, profile: String, currentLocationPoint: Point, endPoint: Point?) {
            context.startActivity(
                Intent(context, TurnByTurnExperienceActivity::class.java)
                    .putExtra(EXTRA_PROFILE, profile)
                    .putExtra(EXTRA_ORIGIN, doubleArrayOf(currentLocationPoint.longitude(), currentLocationPoint.latitude()))
                    .putExtra(EXTRA_DESTINATION, endPoint?.let { doubleArrayOf(it.longitude(), it.latitude()) })
            )
        }

        fun startActivityDrivingTraffic(context: Context, currentLocationPoint: Point, endPoint: Point?) =
            start(context, DirectionsCriteria.PROFILE_DRIVING_TRAFFIC, currentLocationPoint, endPoint)

        fun startActivityDriving(context: Context, currentLocationPoint: Point, endPoint: Point?) =
            start(context, DirectionsCriteria.PROFILE_DRIVING, currentLocationPoint, endPoint)

        fun startActivityWalking(context: Context, currentLocationPoint: Point, endPoint: Point?) =
            start(context, DirectionsCriteria.PROFILE_WALKING, currentLocationPoint, endPoint)

        fun startActivityCycling(context: Context, currentLocationPoint: Point, endPoint: Point?) =
            start(context, DirectionsCriteria.PROFILE_CYCLING, currentLocationPoint, endPoint)
    }
}
