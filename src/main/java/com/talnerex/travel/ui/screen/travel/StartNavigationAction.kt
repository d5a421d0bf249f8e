/*
 * Launches turn-by-turn navigation from the current location to the end point, choosing the
 * activity by route profile; the top-level helpers wrap the reads and writes of point states
 * shared with markers and location tracking.
 */
package com.talnerex.travel.ui.screen.travel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.geojson.Point
import com.talnerex.travel.extension.toast
import com.talnerex.travel.test.navi.turnbyturn.TurnByTurnExperienceActivity

internal class StartNavigationAction(
  private val currentRouteType: State<String>,
  private val context: Context,
  private val currentLocationPoint: MutableState<Point?>,
  private val endPoint: State<Point?>,
) : () -> Unit {
  override fun invoke() {
    // Any route type other than these three profiles matches no branch, so nothing happens.
    when (currentRouteType.value) {
      // Requires a known current location: in every branch a null value shows a message instead of
      // starting.
      DirectionsCriteria.PROFILE_DRIVING_TRAFFIC -> TurnByTurnExperienceActivity.startActivityDrivingTraffic(
        context = context,
        currentLocationPoint = readCurrentLocationPoint(currentLocationPoint) ?: return showLocationUnavailable(),
        endPoint = readEndPoint(endPoint)
      )

      DirectionsCriteria.PROFILE_WALKING -> TurnByTurnExperienceActivity.startActivityWalking(
        context = context,
        currentLocationPoint = readCurrentLocationPoint(currentLocationPoint) ?: return showLocationUnavailable(),
        endPoint = readEndPoint(endPoint)
      )

      DirectionsCriteria.PROFILE_CYCLING -> TurnByTurnExperienceActivity.startActivityCycling(
        context = context,
        currentLocationPoint = readCurrentLocationPoint(currentLocationPoint) ?: return showLocationUnavailable(),
        endPoint = readEndPoint(endPoint)
      )
    }
  }

  /**
   * Returns Unit, which lets `?: return showLocationUnavailable()` toast and then leave invoke
   * early.
   */
  private fun showLocationUnavailable() {
    "未获取到当前位置".toast()
  }
}

internal fun readCurrentLocationPoint(state: MutableState<Point?>): Point? = state.value

/**
 * The end point may be null and is passed to the activity starter as is.
 */
internal fun readEndPoint(state: State<Point?>): Point? = state.value

internal fun readStartPoint(state: State<Point?>): Point? = state.value

/**
 * Takes a nullable point, so passing null clears the click state; the location writer below
 * accepts only non-null points.
 */
internal fun writeCurrentClickPoint(state: MutableState<Point?>, point: Point?) { state.value = point }

internal fun writeCurrentLocationPoint(state: MutableState<Point?>, point: Point) { state.value = point }
