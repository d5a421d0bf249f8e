/*
 * Shows a route preview before navigation starts. It builds a view model from the start and end
 * coordinate strings and asks it once for route data. While loading it shows a placeholder; after
 * that it shows a header with travel times per mode, a Mapbox map with start and end markers, and
 * a footer for choosing a route. The view model's flows and state holders are the shared state:
 * the header switches the travel mode, the footer writes the selected route index, and an effect
 * keyed on that index decodes the chosen route, fits the camera to it and passes the line to the
 * map style. The plain functions turn durations and distances into the short labels used by the
 * boxes.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.mapbox.maps.viewannotation.geometry
import com.talnerex.travel.R
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.test.navi.NavigationStyle
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapNaviPreviewViewModel
import com.talnerex.travel.ui.theme.defaultSpring
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.launch

/**
 * The screen keeps three pieces of local state. A reverse flag only swaps the two labels. A
 * decoded route line is read by the map style. A device location point is fed by the map's
 * location component and later handed to the navigation action.
 */
@Composable
fun TravelMapNaviPreviewScreen(startLngLat: String, endLngLat: String, destinationNameStr: String) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember has no keys, so the model is built once per entry into composition, and later
    // changes to the three arguments do not rebuild it.
    val model = remember { TravelMapNaviPreviewViewModel(startLngLat, endLngLat, destinationNameStr) }
    val startPoint = model.startPoint.collectAsState()
    val endPoint = model.endPoint.collectAsState()

    var reverse by remember { mutableStateOf(false) }
    val isLoading = model.isLoading.collectAsState()
    val currentRouteType = model.currentRouteType.collectAsState()
    // The response holders themselves are remembered, not their current values, so reading .value
    // during composition always sees the latest response the model has stored.
    val drivingTrafficResponse = remember {
        model.drivingTrafficDirectionsResponse
    }
    val cyclingResponse = remember {
        model.cyclingDirectionsResponse
    }
    val walkingResponse = remember {
        model.walkingDirectionsResponse
    }
    val routes = model.routes.collectAsState()
    val currentRoute = remember { model.currentRoute }
    // The Saver lets the camera state survive activity recreation, unlike the plain remember calls
    // around it.
    val mapViewportState = rememberSaveable(saver = MapViewportState.Saver) {
        MapViewportState()
    }

    // Stays null until a route index is selected, so the style first renders without a line.
    var routeLine: MutableState<LineString?> = remember {
        mutableStateOf(null)
    }
    // Records the start or end point of whichever marker was tapped last.
    val currentClickPoint: MutableState<Point?> = remember {
        mutableStateOf(null)
    }
    // Seeded from GlobalLocationManager's stored longitude and latitude, so a point exists before
    // the location puck reports its first position.
    val currentLocationPoint: MutableState<Point?> = remember {
        mutableStateOf<Point?>(Point.fromLngLat(GlobalLocationManager.lng, GlobalLocationManager.lat))
    }

    // Keyed on the selected index. -1 means nothing is selected, and the empty-list guard keeps
    // the lookup from indexing into a list that has no routes yet.
    LaunchedEffect(currentRoute.intValue) {
        if (routes.value.isNotEmpty() && currentRoute.intValue != -1) {
            val route = routes.value[currentRoute.intValue]
            // The polyline is decoded with precision 6, meaning coordinates were scaled by one
            // million when encoded. Decoding with a different precision would place every point
            // wrong by a power of ten.
            val geometry = route.geometry()
            // directionRoute.geometry 是编码过的 polyline 表达式
            val lineString = LineString.fromPolyline(geometry!!, 6)
            // EdgeInsets takes top, left, bottom, right. Top and bottom are 150 dp run through
            // dp2Px, while left and right are 100 used directly as a raw value. This keeps the
            // fitted line clear of the header above and the footer overlay below.
            mapViewportState.transitionToOverviewState(
                OverviewViewportStateOptions.Builder().geometry(lineString)
                    .geometryPadding(EdgeInsets(150.dp2Px().toDouble(), 100.0, 150.dp2Px().toDouble(), 100.0)).build()
            )
            // Assigned after the camera transition starts. The map's style lambda reads this
            // value, so the new line is drawn on the next recomposition.
            routeLine.value = lineString
        }
    }

    // Unit as key runs the request once per entry into composition.
    LaunchedEffect(Unit) {
        model.requestRouteData {
            // The model decides when to call this callback. Launching on the composition's scope
            // does the pop from that scope, whatever context the model calls from.
            scope.launch {
                navController.popBackStack()
            }
        }
    }

    // Aligning content at BottomCenter, and drawing AnimatedVisibility after the Column, makes the
    // footer overlay the bottom of the map instead of pushing it up.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Loading replaces only the header and the map. The footer below has its own
            // condition, based on the route index.
            if (isLoading.value) {
                // 加载中
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Text("加载中")
                }
            } else {
                // destinationNameStr never changes. The reverse flag only decides whether it
                // appears as the start or the end label. Tapping the swap icon flips the flag and
                // then asks the model to swap the actual points, so the labels and the markers
                // stay in step.
                NaviPreviewHeader(
                    startNameStr = if (!reverse) "我的位置" else {
                        destinationNameStr
                    },
                    destinationNameStr = if (!reverse) {
                        destinationNameStr
                    } else {
                        "我的位置"
                    },
                    currentRouteType = currentRouteType.value,
                    drivingTrafficDirectionsResponse = drivingTrafficResponse.value,
                    cyclingDirectionsResponse = cyclingResponse.value,
                    walkingDirectionsResponse = walkingResponse.value,
                    onReverseCallback = {
                        reverse = !reverse
                        model.reverseStartEndPoint()
                    },
                    onChangeCallback = {
                        model.changeCurrentRouteType(it)
                    }
                )
                // weight(1f) gives the map all the height left below the header.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Because the style lambda reads routeLine.value, each new route line assigned
                    // by the effect above causes the style to be recomposed with that line.
                    MapboxMap(
                        modifier = Modifier.fillMaxSize(),
                        mapViewportState = mapViewportState,
                        style = {
                            NavigationStyle(routeLine.value)
                        }
                    ) {
                        // Keyed on Unit, this block runs once per map view, so the position
                        // listener is registered only once.
                        MapEffect(Unit) { mapView ->
                            mapView.location.updateSettings {
                                enabled = true
                                pulsingEnabled = false
                                locationPuck = createDefault2DPuck()
                                puckBearingEnabled = false
                            }
                            // Every puck position update overwrites the shared location point that
                            // the start-navigation action receives.
                            mapView.location.addOnIndicatorPositionChangedListener {
                                currentLocationPoint.value = it
                            }
                        }

                        // The options are rebuilt on every recomposition from the current
                        // startPoint value, so a start/end swap in the model moves the markers.
                        val options = ViewAnnotationOptions.Builder().apply {
                            val point =
                                Point.fromLngLat(
                                    startPoint.value.longitude(),
                                    startPoint.value.latitude()
                                )
                            geometry(point)
                        }.build()
                        ViewAnnotation(options = options) {
                            StartEndMarker(
                                startPoint.value,
                                "起",
                                onClick = {
                                    currentClickPoint.value = startPoint.value
                                }
                            )
                        }
                        val options1 = ViewAnnotationOptions.Builder().apply {
                            val point =
                                Point.fromLngLat(
                                    endPoint.value.longitude(),
                                    endPoint.value.latitude()
                                )
                            geometry(point)
                        }.build()
                        ViewAnnotation(options = options1) {
                            StartEndMarker(
                                endPoint.value,
                                "终",
                                onClick = {
                                    currentClickPoint.value = endPoint.value
                                }
                            )
                        }
                    }
                }
            }
        }
        // A selected index of -1 hides the footer. Any valid index shows it, with a fade and a
        // spring-driven expand or shrink.
        AnimatedVisibility(
            visible = currentRoute.intValue != -1,
            enter = fadeIn() + expandVertically(animationSpec = defaultSpring()),
            exit = fadeOut() + shrinkVertically(animationSpec = defaultSpring())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .navigationBarsPadding()
            ) {
                // Choosing a route writes the model's currentRoute index, which is the key of the
                // LaunchedEffect above. That re-runs the decode, the camera fit and the line
                // update. StartNavigationAction receives the State holders themselves rather than
                // their values.
                NaviPreviewFooter(
                    currentRoute = currentRoute.intValue,
                    routes = routes.value,
                    onChangeCallback = {
                        model.currentRoute.intValue = it
                    },
                    startNaviCallback = StartNavigationAction(currentRouteType, context, currentLocationPoint, endPoint)
                )
            }
        }
    }
}

/**
 * Draws the two address rows with a swap icon, then a row of three travel-mode boxes. Each box
 * shows the duration of the first route in its response, and the box whose profile string equals
 * currentRouteType is drawn as selected.
 */
@Composable
fun NaviPreviewHeader(
    startNameStr: String,
    destinationNameStr: String,
    currentRouteType: String,
    drivingTrafficDirectionsResponse: DirectionsResponse?,
    cyclingDirectionsResponse: DirectionsResponse?,
    walkingDirectionsResponse: DirectionsResponse?,
    onReverseCallback: () -> Unit,
    onChangeCallback: (type: String) -> Unit
) {
    val navController = LocalNavController.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top
                ) {
                    // The back icon pops the back stack directly through LocalNavController rather
                    // than through a callback.
                    Image(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "",
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .clickable {
                                navController.popBackStack()
                            }
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .clip(CircleShape)
                            .background(
                                androidx.compose.ui.graphics.Color(
                                    0xFFF6F6F6
                                )
                            )
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(
                                        androidx.compose.ui.graphics.Color(
                                            0xFF26BCBE
                                        )
                                    )
                            )
                            Text(startNameStr)
                        }
                    }
                }
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Top
                ) {
                    // An empty 44 dp box, the same size as the back icon, so the destination row
                    // lines up under the start field.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .padding(end = 10.dp)
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(
                                        androidx.compose.ui.graphics.Color(
                                            0xFFED4649
                                        )
                                    )
                            )
                            Text(destinationNameStr)
                        }
                    }
                }
            }

            // Only calls onReverseCallback. The header itself does not swap the names; the caller
            // passes them in swapped.
            Image(
                painter = painterResource(id = R.drawable.ic_exchange),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .clickable {
                        onReverseCallback()
                    }
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.Top) {
            // duration() is in seconds as a Double, and toInt truncates the fraction: 754.6
            // becomes 754, which formatSeconds turns into "12分钟".
            val time = formatSeconds(drivingTrafficDirectionsResponse!!.routes().first().duration().toInt())
            InfoBox(
                modifier = Modifier.weight(1f),
                isCheck = currentRouteType == "driving-traffic",
                title = "驾车",
                subTitle = time
            ) {
                // The strings passed to onChangeCallback are the same ones compared against
                // currentRouteType above, so a box is selected only when the two match exactly.
                onChangeCallback("driving-traffic")
            }
            val cyclingTime =
                formatSeconds(cyclingDirectionsResponse!!.routes().first().duration().toInt())
            InfoBox(
                modifier = Modifier.weight(1f),
                isCheck = currentRouteType == "cycling",
                title = "骑行",
                subTitle = cyclingTime
            ) {
                onChangeCallback("cycling")
            }
            val walkingTime =
                formatSeconds(walkingDirectionsResponse!!.routes().first().duration().toInt())
            InfoBox(
                modifier = Modifier.weight(1f),
                isCheck = currentRouteType == "walking",
                title = "步行",
                subTitle = walkingTime
            ) {
                onChangeCallback("walking")
            }
        }
    }
}

@Composable
fun InfoBox(
    modifier: Modifier = Modifier,
    isCheck: Boolean = false,
    title: String,
    subTitle: String,
    onClick: () -> Unit
) {
    // In the selected branch, clip comes before background so the fill takes the 12 dp rounded
    // shape, and padding comes after so the fill also covers the padded area. The unselected
    // branch applies only the same padding, so both states keep the same size.
    val rModifier = if (isCheck) {
        modifier
            .clip(RoundedCornerShape(12.dp))
            .background(
                androidx.compose.ui.graphics.Color(
                    0xFF000000
                )
            )
            .padding(horizontal = 12.dp, vertical = 4.dp)
    } else {
        modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
    }
    // Title and subtitle colours are chosen together with the selected flag, giving the selected
    // box a contrasting text pair against its filled background.
    val textColor = if (isCheck) {
        androidx.compose.ui.graphics.Color.White
    } else {
        androidx.compose.ui.graphics.Color.Black
    }
    val subTextColor = if (isCheck) {
        androidx.compose.ui.graphics.Color(0xFFD9D9D9)
    } else {
        androidx.compose.ui.graphics.Color(0xFF9E9E9E)
    }
    // clickable is added after the padding, so its hit area and ripple cover only the content
    // inside the padding.
    Column(
        modifier = rModifier.clickable {
            onClick()
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title, color = textColor,
            fontSize = 14.sp,
        )

        Text(
            text = subTitle, color = subTextColor,
            fontSize = 13.sp,
        )
    }
}

/**
 * Integer division always rounds down. 59 gives "59秒", 90 gives "1分钟" with the 30 seconds dropped,
 * and 3600 takes the hour branch and gives "1小时0分钟".
 */
fun formatSeconds(seconds: Int): String {
    // 如果总秒数小于 60，直接返回秒数
    return if (seconds < 60) {
        "${seconds}秒"
    } else if (seconds < 3600) {
        // 如果总秒数小于 3600（1 小时），返回分钟数
        val minutes = seconds / 60
        "${minutes}分钟"
    } else {
        // 否则，返回小时和分钟
        val hours = seconds / 3600
        // The minutes are taken from what is left after whole hours. For 3725 seconds, 3725 / 3600
        // = 1 hour and 3725 % 3600 = 125 seconds, and 125 / 60 = 2, so the result is "1小时2分钟".
        val remainingMinutes = (seconds % 3600) / 60
        "${hours}小时${remainingMinutes}分钟"
    }
}

/**
 * Lays out the route alternatives and the start button. Selecting an alternative only reports its
 * index upward; the caller owns the selected index.
 */
@Composable
fun NaviPreviewFooter(
    currentRoute: Int,
    routes: List<DirectionsRoute>,
    onChangeCallback: (Int) -> Unit,
    startNaviCallback: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        // When there is only one route, the choice row is left out entirely and only the button
        // shows.
        if (routes.size > 1) {
            Row(verticalAlignment = Alignment.Top) {
                routes.forEachIndexed { index, route ->
                    val time = formatSeconds(route.duration().toInt())
                    // Each box shows the route duration as its title and the distance as its
                    // subtitle. The route's position in the list is the index sent back.
                    val distance = formatDistance(route.distance())
                    InfoBox(
                        modifier = Modifier.weight(1f),
                        isCheck = currentRoute == index,
                        title = time,
                        subTitle = distance
                    ) {
                        onChangeCallback(index)
                    }
                }
            }
        }

        Button(onClick = {
            startNaviCallback()
        }, Modifier.fillMaxWidth()) {
            Text("开始导航")
        }
    }
}

/**
 * The test is strictly greater than 1000. 1500.0 gives "1.5公里", while exactly 1000.0 stays in
 * metres as "1000.0米". String.format without a locale uses the device's default locale for the
 * decimal separator.
 */
fun formatDistance(distance: Double): String {
    // 超过 1000 米以公里显示，否则以米显示
    return if (distance > 1000) {
        "${String.format("%.1f", distance / 1000)}公里"
    } else {
        "${String.format("%.1f", distance)}米"
    }
}

@Composable
fun StartEndMarker(point: Point? = null, title: String, onClick: () -> Unit = {}) {
    // The image is chosen only by comparing the title with "起": that title gets ic_drop_green, and
    // every other title, such as "终", gets ic_drop_black. The point parameter is not used to draw
    // anything.
    val pointImage =
        if (title == "起") {
            painterResource(R.drawable.ic_drop_green)
        } else {
            painterResource(R.drawable.ic_drop_black)
        }
    // Passing null for both the interaction source and the indication makes the marker respond to
    // taps without a ripple.
    Box(
        modifier = Modifier.clickable(interactionSource = null, indication = null) {
            onClick()
        },
        contentAlignment = Alignment.Center
    ) {
        Image(painter = pointImage, contentDescription = null, modifier = Modifier.size(70.dp))
        // The title is shifted 4 dp upward from the centre of the 70 dp image.
        Text(
            text = title, color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.offset(y = (-4).dp)
        )
    }
}

@Preview()
@Composable
fun TravelMapNaviPreviewScreenPreView() {
    YingTuTravelTheme {
    }
}
