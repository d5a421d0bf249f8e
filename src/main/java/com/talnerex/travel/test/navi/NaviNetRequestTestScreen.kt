/*
 * Requests driving-with-traffic routes between two fixed test points, lists how many came back and
 * draws the selected one on a Mapbox map. A LaunchedEffect loads and parses the response on the IO
 * dispatcher, writes routeCount and routeLine into remembered state, and moves the shared viewport
 * to frame the route. routeLine feeds the map style, and routeCount drives a row of buttons.
 * Tapping a button sets currentRoute, which restarts the effect and fetches the whole response
 * again.
 */
package com.talnerex.travel.test.navi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.geojson.LineString
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.test.LngLatTestConstants
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun NaviNetRequestTestScreen() {
    val context = LocalContext.current
    // test data
    var startPoint by remember { mutableStateOf(LngLatTestConstants.LngLat_1) }
    var endPoint by remember { mutableStateOf(LngLatTestConstants.LngLat_2) }
    // Shared by the effect, which moves the camera, and MapboxMap, which renders it.
    val mapViewportState = rememberMapViewportState()
    // Stays null until a route has been decoded, so the style first gets null.
    var routeLine by remember { mutableStateOf<LineString?>(null) }
    // Zero until a response is parsed, so no route buttons appear before then.
    var routeCount by remember { mutableIntStateOf(0) }
    var currentRoute by remember { mutableIntStateOf(0) }

    // Keyed on currentRoute, so the request runs on entry into composition and again whenever the
    // selected route changes; changing startPoint or endPoint does not repeat it.
    LaunchedEffect(currentRoute) {
        // The coroutine is cancelled if currentRoute changes again or the screen leaves
        // composition.
        withContext(Dispatchers.IO) {
            val responseDirectionsType = AnnotationUtils.generateRequestUrlTypeDrivingTraffic(startPoint, endPoint)
            val requestJsonStr = AnnotationUtils.loadStringFromNet(context, responseDirectionsType) ?: return@withContext
            // A null response body leaves the map empty; a missing geometry throws inside the
            // effect rather than leaving an empty map.
            val routeList = DirectionsResponse.fromJson(requestJsonStr).routes()
            // Set before the route geometry is read, so the buttons match the new response even if
            // decoding fails.
            routeCount = routeList.size
            // Precision 6 must match the encoding of the route geometry; with 5 the decoded
            // coordinates land far from the road. currentRoute keys the effect, so a button tap
            // redraws the selected route.
            val routeTrajectoriesLineString = LineString.fromPolyline(routeList[currentRoute].geometry()!!, 6)
            withContext(Dispatchers.Main) {
                mapViewportState.transitionToOverviewState(
                    OverviewViewportStateOptions.Builder()
                        .geometry(routeTrajectoriesLineString!!)
                        .geometryPadding(EdgeInsets(150.dp2Px().toDouble(), 100.0, 150.dp2Px().toDouble(), 100.0))
                        .build()
                )
            }
            // Assigned back on IO after the camera transition has been started on Main.
            routeLine = routeTrajectoriesLineString
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // The route reaches the map only through NavigationStyle; the content block adds nothing.
        MapboxMap(
            modifier = Modifier.fillMaxSize(),
            mapViewportState = mapViewportState,
            style = {
                NavigationStyle(routeLine)
            }
        ) { }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(Color.White)
                .navigationBarsPadding()
        ) {
            Text(text = "当前数据存在 $routeCount 条路线")
            Text(text = "起点坐标 lat: ${startPoint.latitude()}  lng:${startPoint.longitude()}")
            Text(text = "终点坐标 lat: ${endPoint.latitude()}  lng:${endPoint.longitude()}")
            Row {
                // One button per route. Tapping the already selected index leaves currentRoute
                // unchanged, so no new request runs.
                repeat(routeCount) {
                    Button(onClick = { currentRoute = it }) {
                        Text(text = "切换 $it")
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun NaviNetRequestTestScreenPreView() {
    YingTuTravelTheme {
        NaviNetRequestTestScreen()
    }
}
