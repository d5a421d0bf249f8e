/*
 * Shows a full-screen Mapbox map for trying out markers. On first composition it asks for location
 * permission, turns on the device-location puck and eases the camera to the first spot point. Each
 * spot from TestPoints.getSpotPoints gets a pill-and-pointer marker built by MyMarker and
 * drawDownEquilateralTriangle. Each point from getSpotPoints2 gets a numbered teardrop from
 * RainDotMarker and CustomizableRainDrop. The first list is also joined in order by a red
 * polyline. Marker shapes are Canvas paths sized in dp and turned into pixels inside the draw
 * scope, so they keep their proportions on any screen density.
 */
package com.talnerex.travel.test.map

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotation
import com.mapbox.maps.extension.compose.annotation.generated.PolylineAnnotationState
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.viewannotation.geometry
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import java.util.Random
import kotlin.math.sqrt

@Composable
fun MapTestScreen() {
    // Starts flat and north-up; the MapEffect below later moves this same viewport state to the
    // first spot.
    val mapViewportState = rememberMapViewportState {
        setCameraOptions {
            pitch(0.0)
            bearing(0.0)
        }
    }

    val context = LocalContext.current

    val permissionList = listOf(
        Permission.ACCESS_FINE_LOCATION,
        Permission.ACCESS_COARSE_LOCATION,
    )
    // rememberSaveable keeps the flag across configuration changes; it starts false and is
    // overwritten by requestPermissions.
    val isGranted = rememberSaveable {
        mutableStateOf(false)
    }

    // Keyed on Unit, so the check and any request run once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        requestPermissions(context, permissionList, isGranted)
    }
    val points = TestPoints.getSpotPoints()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {

        Column(Modifier.fillMaxSize()) {
            // A click anywhere recenters on the clicked coordinate; since only the center is set,
            // zoom, pitch and bearing stay as they are, and returning true marks the click as
            // handled.
            MapboxMap(
                modifier = Modifier.fillMaxSize(),
                mapViewportState = mapViewportState,
                onMapClickListener = { clickedPoint ->
                    mapViewportState.easeTo(CameraOptions.Builder().center(clickedPoint).build())
                    true
                }

            ) {
                // Runs once with the underlying MapView: it first enables the puck with
                // course-based bearing, and only then, if the spot list is not empty, moves the
                // camera; an empty list returns early and the camera stays at its start.
                MapEffect(Unit) { mapView ->
                    mapView.location.updateSettings {
                        locationPuck = createDefault2DPuck(withBearing = true)
                        enabled = true
                        puckBearing = PuckBearing.COURSE
                        puckBearingEnabled = true
                    }

                    // 移动到指定位置
                    val point =
                        points.firstOrNull() ?: return@MapEffect
                    // Example: a first spot at lng 116.4, lat 39.9 becomes the center at zoom 12,
                    // pitch 1 degree and bearing 0, reached over 1000 ms.
                    val cameraOptions =
                        CameraOptions.Builder().center(Point.fromLngLat(point.lng, point.lat))
                            .zoom(12.0).pitch(1.0) // 设置俯仰角
                            .bearing(0.0).build()

                    // 开始移动地图
                    mapViewportState.easeTo(
                        cameraOptions,
                        MapAnimationOptions.Builder()
                            .duration(1000L)
                            .build(),
                    )

                }

                // One view annotation per spot, anchored at its lng/lat, so the Compose marker
                // follows the map as it pans and zooms.
                points.forEach { point ->
                    val viewAnnotationOptions = ViewAnnotationOptions.Builder()
                        .geometry(Point.fromLngLat(point.lng, point.lat))
                        .build()
                    ViewAnnotation(options = viewAnnotationOptions) {
                        MyMarker(point)
                    }
                }

                // The index is the point's position in getSpotPoints2, counted from 0, and it is
                // the number the drop shows.
                TestPoints.getSpotPoints2().forEachIndexed { index, point ->
                    val viewAnnotationOptions = ViewAnnotationOptions.Builder()
                        .geometry(Point.fromLngLat(point.lng, point.lat))
                        .build()
                    ViewAnnotation(options = viewAnnotationOptions) {
                        RainDotMarker(index)
                    }
                }

                // The line visits the spots in list order, so reordering getSpotPoints changes the
                // drawn route.
                PolylineAnnotation(
                    points = points.map { point ->
                        Point.fromLngLat(point.lng, point.lat)
                    },
                    onClick = { annotation ->
                        toast("Clicked on Polygon Annotation: $annotation")
                        true
                    },
                    state = remember {
                        // Remembered so the same style object is kept across recompositions
                        // instead of being rebuilt on each pass.
                        PolylineAnnotationState().apply {
                            lineColor = Color.Red
                            lineWidth = 5.0
                        }
                    }
                )
            }
        }
    }
}

private fun requestPermissions(
    context: Context,
    permissionList: List<String>,
    isGranted: MutableState<Boolean>,
) {
    // The current grant state is stored first, so the system dialog is skipped when every listed
    // permission is already held.
    isGranted.value = XXPermissions.isGranted(context, permissionList)
    if (!isGranted.value) {
        // The callback writes its all flag into the shared state.
        XXPermissions.with(context)
            .permission(permissionList)
            .request { _: MutableList<String>, all: Boolean ->
                isGranted.value = all
            }
    }
}

// 绘制地图标记
@Composable
fun MyMarker(spot: SpotPoint) {
    // nextInt returns 0 to size-1, so an empty COLOR_LIST would throw; a new index is drawn each
    // time this composable runs.
    val colorIndex = Random().nextInt(SpotColors.COLOR_LIST.size)
    val color = SpotColors.COLOR_LIST[colorIndex].toULong()
    // All 64 bits are set, so toLong gives -1; Color(Long) reads the low 32 bits as ARGB, which
    // gives opaque white.
    val whiteColor = ULong.MAX_VALUE
    Box(
        modifier = Modifier
            .width(70.dp)
            .height(87.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The pill is 70 by 40 dp: a white layer with 3 dp padding around a colored layer leaves a
        // 3 dp white ring, and tapping it toasts the spot name.
        Box(
            modifier = Modifier
                .width(70.dp)
                .height(40.dp)
                .clip(CircleShape)
                .background(Color(whiteColor.toLong()))
                .padding(3.dp)
                .clickable {
                    toast("点击了" + spot.name)
                },
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(Color(color.toLong())),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "DAY1",
                    color = Color(red = 1f, green = 1f, blue = 1f),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // Both triangles are centered on the pill's 35 dp midline. The white one spans x 25 to 45
        // dp from y 37, and the colored one spans 27.5 to 42.5 dp from y 36. This leaves a white
        // edge on the sides and at the tip, which is at 57 versus 51.
        Canvas(Modifier.size(40.dp).offset(x = 25.dp, y = 37.dp)) {
            drawDownEquilateralTriangle(20.dp.toPx(), Color(whiteColor.toLong()))
        }
        Canvas(Modifier.size(28.dp).offset(x = 27.5.dp, y = 36.dp)) {
            drawDownEquilateralTriangle(15.dp.toPx(), Color(color.toLong()))
        }
    }
}

/**
 * Draws a downward triangle whose top edge runs along y 0 from x 0 to size, with its tip at
 * (size/2, size).
 */
fun DrawScope.drawDownEquilateralTriangle(size: Float, color: Color) {
    val path = Path().apply {
        val height = size * sqrt(3.0) / 2
        moveTo(size / 2, size.toFloat())
        lineTo(0f, 0f)
        lineTo(size, 0f)
        close()
    }
    drawPath(path, color)
}

// 绘制地图标记
@Composable
fun RainDotMarker(index: Int = 2) {
    // A 48 dp white drop lies under a 40 dp blue drop that is centered and raised 1 dp. The white
    // rim is 4 dp at the sides, 3 dp at the top and 5 dp at the bottom, and the number is raised 2
    // dp toward the round head.
    Box(
        modifier = Modifier.size(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        CustomizableRainDrop(48.dp)
        Box(
            Modifier.offset(y = (-1).dp),
            contentAlignment = Alignment.TopStart
        ) {
            CustomizableRainDrop(40.dp, Color(0xFF00ACEC))
        }
        Text(
            text = "$index",
            color = Color.White,
            modifier = Modifier.offset(y = (-2).dp),
        )
    }
}

@Composable
fun CustomizableRainDrop(
    size: Dp,
    color: Color = Color.White,
) {
    Canvas(Modifier.size(size)) {
        val path = Path().apply {
            // The path starts at the bottom center, curves through the left half up to the top
            // center, then back down through the right half. This gives a rounded head and a point
            // at the bottom, with the control points on the left and right canvas edges.
            moveTo(size.toPx() / 2f, size.toPx())
            cubicTo(
                0f, size.toPx() / 2f,
                0f, 0f,
                size.toPx() / 2f, 0f
            )
            cubicTo(
                size.toPx(), 0f,
                size.toPx(), size.toPx() / 2f,
                size.toPx() / 2f, size.toPx()
            )
        }

        drawPath(path, color)
    }
}

/**
 * Wraps the screen in the app theme so the preview renders with its colors and typography.
 */
@Preview
@Composable
fun TemplateScreenPreView() {
    YingTuTravelTheme {
        MapTestScreen()
    }
}
