/*
 * Shows one route on a Mapbox map from an origin to a destination, both passed in the Intent as
 * [lon, lat] double arrays. A start helper packs the profile and points into extras. onCreate
 * unpacks them and falls back to GlobalLocationManager's position when no origin came. The route
 * is fetched off the main thread inside produceState through AnimatedUtils' requestUrl and
 * loadStringFromNet, decoded from polyline6 and drawn, and its distance and duration appear in a
 * bottom panel.
 */
package com.talnerex.travel.test.navi.turnbyturn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotation
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.test.navi.AnnotationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turn-by-turn navigation from the current location to the end point, with the profile it was started for;
 * the route is asked from the Directions API (AnnotationUtils), as the navigation preview asks it.
 */
class TurnByTurnExperienceActivity : ComponentActivity() {

    /**
     * The profile is read from the Intent on each access, and with no extra the driving-traffic
     * profile is used.
     */
    private val profile: String
        get() = intent.getStringExtra(EXTRA_PROFILE) ?: DirectionsCriteria.PROFILE_DRIVING_TRAFFIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start helpers always send an origin, so the location fallback applies only when the
        // activity is launched some other way.
        val origin = intent.point(EXTRA_ORIGIN)
            ?: Point.fromLngLat(GlobalLocationManager.lng, GlobalLocationManager.lat)
        // No destination means no request, so route stays null and the map shows no line.
        val destination = intent.point(EXTRA_DESTINATION)
        setContent {
            // produceState starts at null and is then set to the first route of the answer; a
            // failed request or an answer with no routes leaves it null.
            val route = produceState<DirectionsRoute?>(null) {
                value = destination?.let {
                    // The blocking HTTP call runs on the IO dispatcher so it does not hold the
                    // main thread.
                    withContext(Dispatchers.IO) {
                        AnnotationUtils.loadStringFromNet(this@TurnByTurnExperienceActivity, AnnotationUtils.requestUrl(profile, listOf(origin, it), alternatives = false))
                            ?.let { json -> DirectionsResponse.fromJson(json).routes().firstOrNull() }
                    }
                }
            }.value
            Box(Modifier.fillMaxSize()) {
                MapboxMap(
                    modifier = Modifier.fillMaxSize(),
                    mapViewportState = rememberMapViewportState {
                        // The camera starts centred on the origin at zoom 15, and nothing here
                        // moves it to fit the route.
                        setCameraOptions { center(origin); zoom(15.0) }
                    }
                ) {
                    // requestUrl asks for polyline6 geometry, so it must be decoded with precision
                    // 6; decoding with 5 would scale every coordinate by ten.
                    route?.geometry()?.let { PolylineAnnotation(points = LineString.fromPolyline(it, 6).coordinates()) }
                }
                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(Color.White)
                        .padding(16.dp)
                ) {
                    Text(profile)
                    if (route != null) {
                        // Distance is in metres and duration in seconds, so 12345 m and 1500 s
                        // show as "12.3 km  25 min". Minutes are truncated, not rounded.
                        Text("${"%.1f".format(route.distance() / 1000)} km  ${(route.duration() / 60).toInt()} min")
                    }
                    Button(onClick = { finish() }) { Text("×") }
                }
            }
        }
    }

    /**
     * Element 0 is longitude and element 1 latitude, matching how start packs them; a missing
     * extra gives null.
     */
    private fun Intent.point(name: String): Point? =
        getDoubleArrayExtra(name)?.let { Point.fromLngLat(it[0], it[1]) }

    companion object {
        private const val EXTRA_PROFILE = "profile"
        private const val EXTRA_ORIGIN = "origin"
        private const val EXTRA_DESTINATION = "destination"

        /**
         * The destination extra is null when endPoint is null, and getDoubleArrayExtra later reads
         * it back as null.
         */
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
