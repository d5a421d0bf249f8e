package com.talnerex.travel.test.navi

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotation
import com.mapbox.navigation.core.directions.StraightLineRouter
import com.talnerex.travel.global.GlobalLocationManager

/**
 * Navigation along the route from the origin (the device location unless given) to the destination,
 * for one Directions profile; the route comes from the router the app's navigation is set up with.
 */
open class BaseRouteNavigationActivity : ComponentActivity() {

    open val profile: String get() = DirectionsCriteria.PROFILE_DRIVING_TRAFFIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val origin = intent.point(EXTRA_ORIGIN)
            ?: Point.fromLngLat(GlobalLocationManager.lng, GlobalLocationManager.lat)
        val route = intent.point(EXTRA_DESTINATION)?.let {
            StraightLineRouter.route(profile, listOf(origin, it)).routes().firstOrNull()
        }
        val points = route?.geometry()?.let { LineString.fromPolyline(it, 6).coordinates() }
        setContent {
            Box(Modifier.fillMaxSize()) {
                MapboxMap(
                    modifier = Modifier.fillMaxSize(),
                    mapViewportState = rememberMapViewportState {
                        setCameraOptions { center(origin); zoom(15.0) }
                    }
                ) {
                    if (points != null) PolylineAnnotation(points = points)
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
                        Text("${"%.1f".format(route.distance() / 1000)} km  ${(route.duration() / 60).toInt()} min")
                    }
                    Button(onClick = { finish() }) { Text("×") }
                }
            }
        }
    }

    private fun android.content.Intent.point(name: String): Point? =
        getDoubleArrayExtra(name)?.let { Point.fromLngLat(it[0], it[1]) }

    companion object {
        const val EXTRA_ORIGIN = "origin"
        const val EXTRA_DESTINATION = "destination"
    }
}

/** Cycling navigation. */
class BikeNavigationActivity : BaseRouteNavigationActivity() {
    override val profile: String get() = DirectionsCriteria.PROFILE_CYCLING
}

/** Walking navigation. */
class WalkNavigationActivity : BaseRouteNavigationActivity() {
    override val profile: String get() = DirectionsCriteria.PROFILE_WALKING
}
