/*
 * Shows a trip plan on a Mapbox map, switching between an overview of every day and the stops of
 * one chosen day. TravelMapScreen loads the trip through TravelMapViewModel, collects its state
 * flows and reacts with LaunchedEffect blocks that move the camera and ask for route data. The
 * index -1 stands for the overview, in which each day's first stop gets a DayMarker; any other
 * index selects that day, whose stops get numbered SpotMarkers. The day row, the day markers and
 * the trip load all feed their choice back through model.checkOneDay. markerPoint turns a stop
 * into a map point for both the camera fits and the markers.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.rememberCoroutineScope
import com.elvishew.xlog.XLog
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.mapbox.maps.viewannotation.geometry
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.test.map.SpotColors
import com.talnerex.travel.test.map.drawDownEquilateralTriangle
import com.talnerex.travel.test.navi.NavigationStyle
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.component.TravelDayItemForMap
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import java.util.Random
import kotlinx.coroutines.launch

//行程规划地图
@Composable
fun TravelMapScreen(tripId: String) {
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val model: TravelMapViewModel = viewModel()

    val travelDailyDetailInfoList by model.travelDailyDetailInfoList.collectAsState()
    val chooseIndex by model.currentChooseIndex.collectAsState()
    val oneDay by model.currentTravelDailyDetailInfo.collectAsState()
    val currentTravelDailyDetail by model.currentTravelDailyDetail.collectAsState()
    val mapViewportState = rememberMapViewportState {
        // The camera starts at zoom 12 and is then reframed by the overview transitions below once
        // stops or a route arrive.
        setCameraOptions { zoom(12.0) }
    }
    // --------------------------------------- 地图规划相关 ---------------------------------------
    val route by model.route.collectAsState()
    // Holds the decoded route geometry that the map style draws; null clears the line.
    val routeLine = remember { mutableStateOf<LineString?>(null) }
    // The longitude and latitude are kept from the location puck for the locate button. Until the
    // first fix both stay 0.0, so the button would centre on lng 0, lat 0.
    val currentLocationLng = remember { mutableDoubleStateOf(0.0) }
    val currentLocationLat = remember { mutableDoubleStateOf(0.0) }

    //地图上的线
    LaunchedEffect(route) {
        route?.let {
            XLog.d("获取到路径---生成routeLine")
            // Decodes the route's encoded polyline at six decimal places of precision, the
            // precision it is assumed to be encoded with.
            val lineString = LineString.fromPolyline(it.geometry()!!, Constants.PRECISION_6)
            // EdgeInsets are top, left, bottom, right. Top and bottom are 150dp converted to
            // pixels, while left and right are a raw 100.0, so the route keeps clear of the top
            // bar and the bottom card.
            mapViewportState.transitionToOverviewState(
                OverviewViewportStateOptions.Builder().geometry(lineString)
                    .geometryPadding(
                        EdgeInsets(
                            150.dp2Px().toDouble(), 100.0, 150.dp2Px().toDouble(), 100.0
                        )
                    ).build()
            )
            // The camera moves before the line is published, and a null route clears any line left
            // from an earlier day.
            routeLine.value = lineString
        } ?: run { routeLine.value = null }
    }

    //切换天数以及全览、
    LaunchedEffect(Unit) {
        // Runs once for the screen's lifetime and reacts to every emission of the chosen index.
        // The check reads the collected Compose state, not the emitted value.
        model.currentChooseIndex.collect {
            if (chooseIndex == -1 && travelDailyDetailInfoList.isNotEmpty()) {
                // Only each day's first stop is used, and mapNotNull drops days with no stop list
                // or an empty one. Three days with the second empty give two points.
                val points = travelDailyDetailInfoList.mapNotNull { info ->
                    info.travelPlanDetailList?.firstOrNull()?.let(::markerPoint)
                }
                // Skipping the transition when no points exist avoids building an empty MultiPoint
                // overview.
                if (points.isNotEmpty()) {
                    mapViewportState.transitionToOverviewState(
                        OverviewViewportStateOptions.Builder().geometry(MultiPoint.fromLngLats(points))
                            .geometryPadding(EdgeInsets(180.dp2Px().toDouble(), 140.0, 180.dp2Px().toDouble(), 140.0)).build()
                    )
                }
            }
        }
    }

    //一天行程变化
    LaunchedEffect(oneDay) {
        // Fires whenever the selected day changes. A null day or a day without stops leaves the
        // camera and route untouched.
        oneDay?.travelPlanDetailList?.takeIf { it.isNotEmpty() }?.let {
            val points = it.map(::markerPoint)
            val geometry: Geometry = MultiPoint.fromLngLats(points)
            mapViewportState.transitionToOverviewState(
                OverviewViewportStateOptions.Builder().geometry(geometry)
                    .geometryPadding(EdgeInsets(180.dp2Px().toDouble(), 140.0, 180.dp2Px().toDouble(), 140.0)).build()
            )
            // Route data is requested only after the camera has been framed on the day's stops.
            model.requestRouteData {
                coroutineScope.launch { }
            }
        }
    }

    LaunchedEffect(Unit) {
        // A blank id leaves the screen at once. Otherwise the id is parsed as a Long for the
        // request.
        if (tripId.isBlank()) {
            navController.popBackStack()
        } else {
            //请求行程数据
            model.travelPlanDetail(tripId.toLong()) {
                // Once the trip is loaded, the screen starts in overview mode, which triggers the
                // collector above.
                model.checkOneDay(-1)
            }
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // The map fills the Box and the Column overlay is drawn on top of it. The style is rebuilt
        // from routeLine, so setting that state redraws the route.
        MapboxMap(
            modifier = Modifier.fillMaxSize(),
            mapViewportState = mapViewportState,
            style = {
                NavigationStyle(routeLine.value)
            }
        ) {
            // 定位点变化时记录当前位置
            MapEffect(Unit) { mapView ->
                mapView.location.apply {
                    // Turns on the location puck so the listener below receives position updates.
                    enabled = true
                    addOnIndicatorPositionChangedListener { point ->
                        currentLocationLng.doubleValue = point.longitude()
                        currentLocationLat.doubleValue = point.latitude()
                    }
                }
            }
            // ViewAnnotation 是 Mapbox Compose 中用于在地图上显示任意 Composable UI 的机制
            // DayMarker: 70 x 87
            // SpotMarker: 70 x 70
            if (chooseIndex == -1) {
                //第一个points
                val firstPoints = mutableListOf<Pair<Int, TravelDailyDetail>>()
                // Each first stop is paired with its zero-based day index so the badge keeps the
                // day's real number.
                travelDailyDetailInfoList.forEachIndexed { dayIndex, info ->
                    info.travelPlanDetailList?.firstOrNull()?.let { travelDailyDetail ->
                        firstPoints.add(dayIndex to travelDailyDetail)
                    }
                }
                // Day markers use the location matching the resourceType of each day's first
                // stop; a stop with no location is drawn at (0, 0). The badge number is the
                // day's position in the trip, so skipping a day with no stops does not shift it.
                firstPoints.forEach { (index, travelDailyDetail) ->
                    val point = markerPoint(travelDailyDetail)
                    // Overlap is allowed with other annotations and with the puck, so nearby
                    // markers are all drawn instead of being hidden.
                    val options = ViewAnnotationOptions.Builder()
                        .geometry(point)
                        .allowOverlap(true)
                        .allowOverlapWithPuck(true)
                        .visible(true)
                        .build()
                    ViewAnnotation(options) {
                        // Tapping a day badge selects that day, just like its chip in the day row.
                        DayMarker(index + 1) {
                            model.checkOneDay(index)
                        }
                    }
                }
            }
            // Spot markers follow oneDay alone, not chooseIndex, so they show whenever the model
            // holds a current day.
            oneDay?.let {
                // Spot markers, like the camera fit above, use the location matching
                // resourceType.
                it.travelPlanDetailList?.forEachIndexed { index, travelDailyDetail ->
                    val point = markerPoint(travelDailyDetail)
                    val options = ViewAnnotationOptions.Builder()
                        .geometry(point)
                        .allowOverlap(true)
                        .allowOverlapWithPuck(true)
                        .visible(true)
                        .build()
                    ViewAnnotation(options) {
                        // Badges are numbered from 1 in list order, and the tap action receives
                        // the zero-based index.
                        SpotMarker(index + 1, CheckOneDailyDetailItemAction(model, index))
                    }
                }
            }
        }

        // Left Top Block
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(10.dp)
        ) {
            TopBar {
                // The top bar's back action pops this screen just as a blank tripId does.
                navController.popBackStack()
            }

            Spacer(modifier = Modifier.height(10.dp))

            // The day row is hidden until the trip has at least one day.
            if (travelDailyDetailInfoList.isNotEmpty()) {
                TravelMapChooseDayRow(
                    travelDailyDetailInfoList,
                    chooseIndex,
                    onPreviewAllClick = { model.checkOneDay(-1) },
                    onItemClick = { index ->
                        model.checkOneDay(index)
                    })
            }

            // The weighted spacer pushes the locate button and the bottom card to the bottom of
            // the overlay.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.End
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_map_location),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(
                            CircleShape
                        )
                        .clickable {
                            // The camera is rebuilt from the last recorded puck position at zoom
                            // 12, pitch 1 and bearing 0.
                            val cameraOptions = CameraOptions.Builder()
                                .center(
                                    Point.fromLngLat(
                                        currentLocationLng.doubleValue,
                                        currentLocationLat.doubleValue
                                    )
                                )  // Set the center point
                                .zoom(12.0)  // Set the zoom level
                                .pitch(1.0)  // Pitch in degrees
                                .bearing(0.0)  // Bearing in degrees
                                .build()
                            // The camera eases there over 1000 ms instead of jumping.
                            mapViewportState.easeTo(
                                cameraOptions,
                                MapAnimationOptions.Builder().duration(1000).build()
                            )
                        })
            }

            //预览模型的底部bar
            currentTravelDailyDetail?.let {
                // The bottom card appears only while the model holds a selected stop.
                TravelDayItemForMap(it)
            }

        }

    }
}

/**
 * Turns a stop into a map point using the info block that matches its resourceType: 1 is
 * hotelInfo, 2 is scenicSpotInfo and 3 is restaurantInfo. Any other type, or a missing info block
 * or location, falls back to 0.0, so a type-2 stop with null scenicSpotInfo maps to lng 0, lat 0.
 * Point.fromLngLat takes longitude first, so lon goes before lat.
 */
private fun markerPoint(travelDailyDetail: TravelDailyDetail): Point {
    val location = when (travelDailyDetail.resourceType) {
        1 -> travelDailyDetail.hotelInfo?.location
        2 -> travelDailyDetail.scenicSpotInfo?.location
        3 -> travelDailyDetail.restaurantInfo?.location
        else -> null
    }
    return Point.fromLngLat(location?.lon ?: 0.0, location?.lat ?: 0.0)
}

/**
 * Draws a 70 by 87 dp day badge: a white-rimmed coloured pill reading DAY plus the number, with a
 * downward triangle in the same colour below it. The colour is a random entry of
 * SpotColors.COLOR_LIST, picked anew each time the marker composes. Only the 70 by 40 dp pill is
 * clickable.
 */
@Composable
fun DayMarker(dayIndex: Int, clickCallback: () -> Unit) {
    val color = SpotColors.COLOR_LIST[Random().nextInt(SpotColors.COLOR_LIST.size)]
    Box(
        modifier = Modifier
            .width(70.dp)
            .height(87.dp),
    ) {

        Box(
            modifier = Modifier
                .width(70.dp)
                .height(40.dp)
                .clip(CircleShape)
                .background(color = Color.White)
                .padding(3.dp)
                .clickable {
                    clickCallback()
                },
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(color = Color(color)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "DAY$dayIndex", color = Color.White, fontWeight = FontWeight.Bold
                )
            }
        }

        Canvas(
            modifier = Modifier
                .size(40.dp)
                .offset(25.dp, 37.dp)
        ) {

        }

        // Offset 36dp down, this 28dp canvas starts 4dp inside the 40dp pill, so the triangle
        // joins the pill's lower edge.
        Canvas(
            modifier = Modifier
                .size(28.dp)
                .offset(27.5.dp, 36.dp)
        ) {
            // The triangle is drawn in the badge's colour, with the size given as 15dp converted
            // to pixels.
            drawDownEquilateralTriangle(15.dp.toPx(), Color(color))
        }

    }

}

/**
 * Draws a 70dp green drop image with the stop number over it. The click has no ripple or
 * indication, and the default onClick does nothing.
 */
@Composable
fun SpotMarker(index: Int, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_drop_green),
            contentDescription = null,
            modifier = Modifier.size(70.dp)
        )
        Text(
            text = index.toString(),
            modifier = Modifier.offset(y = -4.dp),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

//选择天数
@Composable
fun TravelMapChooseDayRow(
    list: List<TravelDailyDetailInfo>,
    currentChooseIndex: Int,
    onPreviewAllClick: () -> Unit,
    onItemClick: (Int) -> Unit
) {
    // The All chip comes first and is checked for index -1. The day chips follow with zero-based
    // indexes, so list index 0 is labelled DAY1 and is checked when currentChooseIndex is 0.
    LazyRow {
        item {
            TravelMapChooseDayItem(
                title = "All",
                isCheck = currentChooseIndex == -1,
                onClick = onPreviewAllClick
            )
        }
        itemsIndexed(list) { index, _ ->
            TravelMapChooseDayItem(
                title = "DAY${index + 1}",
                isCheck = currentChooseIndex == index,
                onClick = { onItemClick(index) }
            )
        }
    }
}

// ---------------------------------------- 子组件 ----------------------------------------------

@Composable
fun TravelMapChooseDayItem(title: String, isCheck: Boolean, onClick: () -> Unit) {
    // A checked chip is black with white text, and an unchecked one is white with grey text.
    val backgroundColor = if (isCheck) Color.Black else Color.White
    val textColor = if (isCheck) Color.White else Color.Gray

    // Modifier order matters here. The end padding comes before the clip, so the 10dp gap between
    // chips is not painted, and clickable comes before the inner padding, so the whole pill takes
    // taps.
    Text(
        text = title,
        modifier = Modifier
            .padding(end = 10.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = textColor,
        fontSize = 14.sp
    )
}


@Preview(showBackground = true)
@Composable
fun TravelMapScreenPreView() {
    // The preview renders the full screen inside the app theme with the trip id "1".
    YingTuTravelTheme { TravelMapScreen(tripId = "1") }
}
