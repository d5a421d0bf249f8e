/*
 * Shows scenic spots on a Mapbox map with a popup for the selected spot, from which the spot can
 * be added to a travel plan. With a blank spotId it browses: every spot in the view model's
 * spotList that has a location gets a marker, and the camera fits around all of them. With a
 * spotId it shows only that spot, taken from the list or fetched by id, and eases the camera to
 * it. Marker taps and the startup effect write the shared currentSpot and popupOpen state, which
 * the dialog reads. A successful join closes the popup and then pops the back stack.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.elvishew.xlog.XLog
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.talnerex.travel.R
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.component.TravelNodeLocationDialog
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.NavigationJumpUtils
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * spotId picks the mode: blank means browse, anything else means single spot. summaryId, date and
 * preId are only passed on to addSpotToTravelPlan.
 */
@Composable
fun SpotDetailScreen(
    spotId: String = "", summaryId: Long, date: String, preId: Long?=null
) {
    val controller = LocalNavController.current
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val spotViewModel: SpotViewModel = viewModel()
    // Each new list value recomposes the markers and restarts the MapEffect keyed on it.
    val spotList by spotViewModel.spotList.collectAsState()
    // Until MapEffect moves the camera, the map starts centred on
    // GlobalLocationManager.SINGAPORE_LNGLAT at zoom 8.
    val mapViewportState = rememberMapViewportState(){
        setCameraOptions {
            center(GlobalLocationManager.SINGAPORE_LNGLAT)
            zoom(8.0)  // 初始缩放级别
            pitch(0.0)
            bearing(0.0)
        }
    }
    var popupOpen by remember { mutableStateOf(false) }
    // Resolved once at first composition, because remember has no key. For spotId "42" with a spot
    // of id 42 already in spotList, the value is that spot; for "abc", toLongOrNull gives null, so
    // the value is null.
    var currentSpot by remember {
        mutableStateOf<ScenicSpot?>(if (spotId.isNotBlank()) spotId.toLongOrNull()?.let { id -> spotList.firstOrNull { it.id == id } } else null )
    }
    // Keyed on Unit, so these fetches run once per entry into the screen. With no spotId and an
    // empty list, nearby spots are loaded; with a spotId that the list did not resolve, only that
    // one spot is fetched and the popup opens for it.
    LaunchedEffect(Unit){
        // The spot came from the already loaded list, so the popup can open without a fetch.
        if(currentSpot != null){
            popupOpen = true
        }
        if(spotId.isBlank() && spotList.isEmpty()){
            toast("正在从当前位置获取附近景点数据")
            spotViewModel.fetchSpotList()
        }
        if(spotId.isNotBlank() && currentSpot == null){
            // This is called inside the effect's coroutine. popupOpen becomes true even if the
            // fetch yields null, but the dialog also needs a non-null currentSpot, so nothing
            // shows in that case.
            currentSpot = spotViewModel.fetchSpotDetailById(spotId)
            popupOpen = true
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {

        // zIndex 100 keeps the bar drawn above the map, which fills the same Box. Its callback
        // leaves the screen.
        TopBar(modifier = Modifier
            .statusBarsPadding()
            .zIndex(100f)) {
                controller.popBackStack()
        }

        MapboxMap(
            Modifier.fillMaxSize(),
            mapViewportState = mapViewportState
        ) {
            // Browse mode draws the whole list; the else branch draws at most one marker, for
            // currentSpot.
            if (spotId.isBlank()){
                spotList.forEach { spot ->
                    // 只要有地址才加mark
                    if (spot.location !=null){
                        // Point.fromLngLat takes longitude first, so lon and lat are passed in
                        // that order.
                        val point = spot.location!!.let { Point.fromLngLat(it.lon, it.lat) }
                        XLog.d("当前点${spot.name}   lng: ${point.longitude()}  lat: ${point.latitude()}")
                        val markerViewAnnotationOptions = viewAnnotationOptions {
                            geometry(point)
                                .allowOverlap(true)
                                .allowOverlapWithPuck(true)
                                .visible(true)
                        }
                        ViewAnnotation(
                            options = markerViewAnnotationOptions,
                        ) {
                            SpotMarker(spot) {
                                currentSpot = spot
                                popupOpen = true

                                // EdgeInsets is top, left, bottom, right, so 450 dp (converted to
                                // px) is reserved at the bottom. The tapped point is centred in
                                // the area above it, which places it higher on screen. The current
                                // zoom is kept because none is set.
                                mapViewportState.easeTo(
                                    cameraOptions = CameraOptions.Builder()
                                        .padding( EdgeInsets(0.0,0.0, 450.dp2Px().toDouble(),0.0))
                                        .center(point)
                                        .build()
                                )
                            }
                        }
                    }
                }
            }else{
                currentSpot?.takeIf { it.location != null }?.let {
                    // As in browse mode, a spot with no location gets no marker.
                    val point = it.location!!.let { Point.fromLngLat(it.lon, it.lat) }
                    val markerViewAnnotationOptions = viewAnnotationOptions {
                        geometry(point)
                            .allowOverlap(true)
                            .allowOverlapWithPuck(true)
                            .visible(true)
                    }
                    ViewAnnotation(
                        options = markerViewAnnotationOptions,
                    ) {
                        // Tapping the single marker reselects the same spot, reopens a dismissed
                        // popup and recentres the map with the same 450 dp bottom inset.
                        SpotMarker(it) {
                            currentSpot = it
                            popupOpen = true
                            mapViewportState.easeTo(
                                cameraOptions = CameraOptions.Builder()
                                    .padding( EdgeInsets(0.0,0.0, 450.dp2Px().toDouble(),0.0))
                                    .center(point)
                                    .build()
                            )
                        }
                    }
                }
            }

            // 延时 1 秒后再调整相机，景点列表变化时再调整一次
            MapEffect(spotList) {
                // Runs on the map's effect coroutine, so a new spotList restarts the effect and
                // cancels this pending wait.
                delay(1000)
                if(spotId.isNotBlank()){
                    // Prefers the list's copy of the spot. When spotId is "42" but the list holds
                    // no id 42, the fallback is currentSpot, which may have been fetched by id in
                    // the LaunchedEffect.
                    var selectedSpot =  spotId.toLongOrNull()?.let { id -> spotList.firstOrNull{it.id == id} }
                    XLog.d("传入的id从列表里过滤出来  ${selectedSpot?.toJSON(true)}")
                    if (selectedSpot == null) {
                        selectedSpot = currentSpot
                    }
                    // Eases over 3000 ms to zoom 12 with pitch 1 and north up, keeping the same
                    // 450 dp bottom inset as the marker taps.
                    selectedSpot?.let {
                        mapViewportState.easeTo(
                            cameraOptions = CameraOptions.Builder()
                                .padding(EdgeInsets(0.0, 0.0, 450.dp2Px().toDouble(), 0.0))
                                .center(
                                    Point.fromLngLat(
                                        it.location?.lon ?: 0.0,
                                        it.location?.lat ?: 0.0
                                    )
                                )
                                .zoom(12.0)
                                .pitch(1.0)
                                .bearing(0.0)
                                .build(),
                            MapAnimationOptions.Builder().duration(3000).build()
                        )
                    }
                }else{
                    // Fits the camera around all spots with 100 px of inset on each side. Spots
                    // with no location are left out of the point list.
                    mapViewportState.transitionToOverviewState(
                        OverviewViewportStateOptions.Builder()
                            .geometry(MultiPoint.fromLngLats(spotList.mapNotNull{ node-> node.location?.let { Point.fromLngLat(it.lon, it.lat) } }))
                            .geometryPadding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
                            .build()
                    )
                }
            }
        }

       // The dialog needs both popupOpen and a non-null currentSpot.
       if(popupOpen){
            currentSpot?.let{
                TravelNodeLocationDialog(
                    TravelDailyDetail(resourceType = 2, scenicSpotInfo = it),
                    onNavigationClick = {detailNode->
                        NavigationJumpUtils.navigateToNavigationScreen(controller, context, detailNode)
                    },
                    onRestaurantOrSpotJoinToTravel = { detailNode->
                        if(spotId.isNotBlank() && spotId.toLongOrNull() != null){
                            spotViewModel.addSpotToTravelPlan(
                                summaryId = summaryId,
                                date = date,
                                preId = preId,
                                resourceId = spotId.toLong(),
                                onError = { message-> toast(message) },
                                onSuccess = {
                                    toast("加入成功")
                                    scope.launch {
                                        // The popup is closed before the 100 ms pause and the back
                                        // navigation, so the dialog leaves composition before the
                                        // screen is popped.
                                        popupOpen =false
                                        delay(100)
                                        controller.popBackStack()
                                    }
                                },
                            )
                        }else{
                            // Browse-mode join, using the spot the user last tapped.
                            currentSpot?.let { ite->
                                spotViewModel.addSpotToTravelPlan(
                                    summaryId = summaryId,
                                    date = date,
                                    preId = preId,
                                    resourceId = ite.id!!,
                                    onError = { message-> toast(message) },
                                    onSuccess = {
                                        toast("加入成功")
                                        scope.launch {
                                            // Same close, wait and pop order as the single-spot
                                            // branch.
                                            popupOpen =false
                                            delay(100)
                                            controller.popBackStack()
                                        }
                                    },
                                )
                            }
                        }
                    },
                ) {
                    // Dismissing only hides the popup. currentSpot stays set, so tapping a marker
                    // can reopen it.
                    popupOpen = false
                }
            }
        }
    }
}


/**
 * Draws a 50 dp wide clickable box holding the spot marker drawable and reports taps through
 * onMarkerClick. The caller decides what a tap selects and how the camera moves.
 */
@Composable
fun SpotMarker(spot: ScenicSpot, onMarkerClick: () -> Unit) {
    Box(
        Modifier
            .width(50.dp).clickable(
                onClick = { onMarkerClick() },
            )
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_map_marker_spot),
            contentDescription = null,
        )
    }
}


/**
 * Preview with the app theme applied and no screen content.
 */
@Preview(
    showSystemUi = true
)
@Composable
fun SpotDetailScreenPreView(){
    YingTuTravelTheme {


    }
}
