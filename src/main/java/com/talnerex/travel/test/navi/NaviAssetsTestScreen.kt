/*
 * Loads a directions response from an asset file, fits the map camera to one of its routes and
 * then draws that route on a full-screen map. One launched effect is the only loader: it reads and
 * parses the file off the main thread, publishes start/end points and route count into remembered
 * state, moves the viewport, and sets the route line last. The top buttons pick the asset file;
 * the bottom panel shows the parsed points and one button per route to pick which route the effect
 * draws.
 */
package com.talnerex.travel.test.navi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.elvishew.xlog.XLog
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun NaviAssetsTestScreen() {
    val context = LocalContext.current

    // Holds the asset file name; a blank name skips loading and shows error text instead of the
    // map.
    val dataSource = remember { mutableStateOf("navigation_route.json") }

    // Restored through MapViewportState.Saver, so camera state survives configuration changes,
    // unlike the plain remembered values below.
    val mapViewportState = rememberSaveable(saver = MapViewportState.Saver) {
        MapViewportState()
    }
    // Stays null until the first load finishes, then keeps the previously drawn line until the
    // next load sets a new one.
    val routeLineSource = remember {
        mutableStateOf<LineString?>(null)
    }
    // Sets how many route-switch buttons the bottom panel creates.
    val routeCount = remember {
        mutableIntStateOf(0)
    }
    val currentRoute = remember {
        mutableIntStateOf(0)
    }
    val startPoint = remember {
        mutableStateOf<Point?>(null)
    }
    val endPoint = remember {
        mutableStateOf<Point?>(null)
    }

    // Keyed on both file and route index, so changing either cancels any running load and starts a
    // new one; tapping the current file while on route 0 changes neither key, so nothing reloads.
    LaunchedEffect(dataSource.value, currentRoute.intValue) {
        XLog.d("发生重组 ${dataSource.value}   ${currentRoute.intValue}")
        if (dataSource.value.isBlank()) return@LaunchedEffect

        withContext(Dispatchers.IO) {
            // Expects the asset to load; a null result throws here.
            val assetsContent =
                AnnotationUtils.loadStringFromAssets(
                    context,
                    dataSource.value
                )!!
            val directionsResponse = DirectionsResponse.fromJson(assetsContent)
            // Waypoints 0 and 1 are taken as start and end, so the response needs at least two
            // waypoints.
            startPoint.value = directionsResponse.waypoints()!![0].location()
            endPoint.value = directionsResponse.waypoints()!![1].location()
            val routeList = directionsResponse.routes()
            routeCount.intValue = routeList.size

            // The index must be below the route count; the switch buttons only offer 0 to count
            // minus 1.
            val routeLine = routeList[currentRoute.intValue].geometry()!!
            // Precision 6 decodes coordinates that were encoded scaled by 10^6.
            val lineString = LineString.fromPolyline(routeLine, 6)

            withContext(Dispatchers.Main) {
                // Runs on Main and fits the whole line with 100 padding on each side.
                mapViewportState.transitionToOverviewState(
                    OverviewViewportStateOptions.Builder()
                        .geometry(lineString)
                        .geometryPadding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
                        .build()
                )
            }
            // Waits 2 s so the camera moves before the line appears; if a key changes during this
            // wait the effect is cancelled and this line is never set.
            delay(2000)
            routeLineSource.value = lineString
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        if (dataSource.value.isBlank()) {
            Text("地图数据出错")
        } else {
            // The style is rebuilt from routeLineSource, so setting that state redraws the route.
            MapboxMap(
                modifier = Modifier.fillMaxSize(),
                mapViewportState = mapViewportState,
                style = {
                    NavigationStyle(routeLineSource.value)
                },
                content = {}
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .statusBarsPadding()
        ) {
            // Each file button resets the route index to 0 because the new file may have fewer
            // routes than the index left from the previous file.
            Button(
                onClick = {
                    dataSource.value = "navigation_route.json"
                    currentRoute.intValue = 0
                }
            ) {
                Text("休斯敦")
            }
            Button(
                onClick = {
                    dataSource.value = "suzhou_test1.json"
                    currentRoute.intValue = 0
                }
            ) {
                Text("苏州")
            }
            Button(
                onClick = {
                    dataSource.value = "singapore_test1.json"
                    currentRoute.intValue = 0
                }
            ) {
                Text("新加坡")
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(Color.White)
                .navigationBarsPadding()
        ) {
            Text("当前数据存在 ${routeCount.intValue} 条路线")
            Text("起点坐标 lat: ${startPoint.value?.latitude()}  lng:${startPoint.value?.longitude()}")
            Text("终点坐标 lat: ${endPoint.value?.latitude()}  lng:${endPoint.value?.longitude()}")
            Row {
                // One button per route, e.g. 3 routes give buttons for indices 0, 1 and 2.
                repeat(routeCount.intValue) { index ->
                    Button(
                        onClick = {
                            currentRoute.intValue = index
                        }
                    ) {
                        Text("切换 $index")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun NaviAssetsTestScreenPreView() {
    YingTuTravelTheme {
        NaviAssetsTestScreen()
    }
}
