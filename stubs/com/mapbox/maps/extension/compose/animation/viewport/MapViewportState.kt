// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.animation.viewport):
// the camera of a Compose map. It keeps the camera state (center, zoom, bearing, pitch, padding);
// setCameraOptions sets it at once, easeTo and transitionToOverviewState move it there, animated over
// the given (or a short default) duration while a map shows this state, else at once. An overview asked
// for before the map knows its size is applied when it does.
package com.mapbox.maps.extension.compose.animation.viewport

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapProjection
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MapViewportState(
    initialCameraState: CameraState = CameraState(
        Point.fromLngLat(0.0, 0.0), zoom = 0.0, bearing = 0.0, pitch = 0.0, padding = EdgeInsets(0.0, 0.0, 0.0, 0.0),
    ),
) {
    /** Where the camera is now. */
    var cameraState: CameraState by mutableStateOf(initialCameraState)
        private set

    private var mapWidth = 0
    private var mapHeight = 0
    private var density = 1f
    private var scope: CoroutineScope? = null
    private var animation: Job? = null
    private var pendingOverview: OverviewViewportStateOptions? = null

    fun setCameraOptions(block: CameraOptions.Builder.() -> Unit) {
        animation?.cancel()
        cameraState = cameraState.with(CameraOptions.Builder().apply(block).build())
    }

    fun easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
        pendingOverview = null
        moveTo(cameraState.with(cameraOptions), animationOptions?.duration ?: DEFAULT_DURATION_MS)
    }

    /** Fits the camera, flat and north-up, to the options' geometry inside their padding. */
    fun transitionToOverviewState(overviewViewportStateOptions: OverviewViewportStateOptions) {
        if (mapWidth <= 0 || mapHeight <= 0) {
            pendingOverview = overviewViewportStateOptions
            return
        }
        pendingOverview = null
        // Only the geometry and geometryPadding of the options are read, and the move always takes
        // the fixed default length. The Mapbox overview state also applies the options' padding,
        // bearing, pitch, maxZoom, offset and animationDurationMs.
        val target = MapProjection.fit(
            overviewViewportStateOptions.geometry, overviewViewportStateOptions.geometryPadding,
            mapWidth, mapHeight, density,
        ) ?: return
        moveTo(target, DEFAULT_DURATION_MS)
    }

    private fun moveTo(target: CameraState, durationMs: Long) {
        animation?.cancel()
        val scope = scope
        if (scope == null || durationMs <= 0) {
            cameraState = target
            return
        }
        val start = cameraState
        animation = scope.launch {
            animate(0f, 1f, animationSpec = tween(durationMs.toInt(), easing = FastOutSlowInEasing)) { value, _ ->
                cameraState = MapProjection.interpolate(start, target, value.toDouble())
            }
            cameraState = target
        }
    }

    /** Called by the map that shows this state: its size in pixels, density and animation scope. */
    internal fun attach(width: Int, height: Int, density: Float, scope: CoroutineScope) {
        mapWidth = width
        mapHeight = height
        this.density = density
        this.scope = scope
        pendingOverview?.let { transitionToOverviewState(it) }
    }

    internal fun detach() {
        animation?.cancel()
        scope = null
    }

    companion object {
        private const val DEFAULT_DURATION_MS = 300L

        /** Saves the camera state. */
        val Saver: Saver<MapViewportState, Any> = listSaver(
            save = {
                val c = it.cameraState
                listOf(
                    c.center.longitude(), c.center.latitude(), c.zoom, c.bearing, c.pitch,
                    c.padding.top, c.padding.left, c.padding.bottom, c.padding.right,
                )
            },
            restore = {
                MapViewportState(
                    CameraState(Point.fromLngLat(it[0], it[1]), it[2], it[3], it[4], EdgeInsets(it[5], it[6], it[7], it[8])),
                )
            },
        )
    }
}

/** A viewport state kept across recompositions and saved with the screen; [init] runs once, on creation. */
@Composable
fun rememberMapViewportState(init: MapViewportState.() -> Unit = {}): MapViewportState =
    rememberSaveable(saver = MapViewportState.Saver) { MapViewportState().apply(init) }
