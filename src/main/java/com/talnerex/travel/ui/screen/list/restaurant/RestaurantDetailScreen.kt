/*
 * Shows a full-screen Mapbox map of restaurants under a top bar, with a detail dialog for the
 * selected one. A blank restaurantId selects list mode: the view model's restaurant list is
 * fetched if empty, one marker is drawn for each located restaurant, and the camera then fits them
 * all. A non-blank id selects single mode: the restaurant is looked up in the list or fetched by
 * id, only its marker is drawn, and the camera eases to it. The shared isOpen and
 * currentRestaurant state drives the dialog, and marker taps set both. Joining the travel plan
 * calls the view model, then on success pops one or two back-stack entries.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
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
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.component.TravelNodeLocationDialog
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.NavigationJumpUtils
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 探索周边餐饮详情页面
 * 展示某个探索周边的餐厅/餐饮详细信息
 *
 * @param restaurantId 餐厅ID
 * @param sourceScreen 来源页面，"list" 表示从探索周边列表进入
 */
@Composable
fun RestaurantDetailScreen(
    restaurantId: String = "", // String 类型的餐厅id，为空时展示附近所有餐厅
    summaryId:Long,
    date: String,
    preId: Long? = null,
    sourceScreen: String = "list", // "list" 表示从探索周边列表进入
) {
    // 导航控制器
    val navController = LocalNavController.current
    // Scope for the navigation that runs after a successful join, so the delay between closing the
    // dialog and popping can suspend.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The list may already hold data on entry, in which case the effect below skips the network
    // fetch.
    val restaurantViewModel = viewModel<RestaurantViewModel>()
    // Each new list emission recomposes the markers and restarts the MapEffect keyed on the list.
    val restaurantList by restaurantViewModel.restaurantList.collectAsState()
    // Starting camera is centred on the constant location at zoom 8, flat and north-up; the
    // MapEffect moves it about a second later.
    val restaurantMapViewportState = rememberMapViewportState {
        setCameraOptions {
            center(GlobalLocationManager.SINGAPORE_LNGLAT)
            zoom(8.0)
            pitch(0.0)
            bearing(0.0)
        }
    }
    // 餐厅弹窗 面板的打开关闭状态变量
    var isOpen by remember {
        mutableStateOf(false)
    }
    // 当前显示的餐厅弹窗相关内容
    var currentRestaurant by remember {
        mutableStateOf(
            if (restaurantId.isNotBlank()){
                // The remember block runs only once, so if the list is empty on first composition
                // this stays null and is filled later by the LaunchedEffect fetch. A non-numeric
                // restaurantId matches no restaurant here.
                restaurantId.toLongOrNull()?.let { id -> restaurantList.find { restaurant -> restaurant.id == id } }
            }else null
        )
    }

    // 加载餐厅详情数据
    LaunchedEffect(Unit) {
        // The restaurant was already found in the list, so the dialog opens with no request.
        if(currentRestaurant != null){
            isOpen = true
        }
        // When the list is already non-empty, this fetch and its toast are skipped.
        if(restaurantId.isBlank() && restaurantList.isEmpty()){ // 没有传入id 就直接去服务器请求附近餐饮列表
            toast("正在从当前位置获取附近餐饮数据")
            restaurantViewModel.fetchRestaurantList()
        }
        if(restaurantId.isNotBlank() && currentRestaurant == null){ // 传入了id 但列表里没有该餐厅，按id去服务器请求餐厅详情
            // This suspends inside the effect; if it returns null, isOpen is still set but the
            // dialog condition below also needs a non-null restaurant, so nothing shows.
            currentRestaurant = restaurantViewModel.fetchRestaurantDetailById(restaurantId = restaurantId)
            isOpen = true
        }
    }
    // The top bar is declared before the map, but its zIndex of 100 draws it above the map.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White), contentAlignment = Alignment.TopStart) {
        TopBar(modifier = Modifier
            .statusBarsPadding()
            .zIndex(100f), onBack = {
            navController.popBackStack()
        })
        MapboxMap(
            modifier = Modifier.fillMaxSize(),
            mapViewportState = restaurantMapViewportState, // 与相机控制器关联
        ) {
            // restaurantId is a route argument that never changes on this screen, so each instance
            // stays in one mode.
            if(restaurantId.isBlank()){ // 如果没有指定餐厅id 就渲染所有餐厅信息
                restaurantList.forEach { restaurant: Restaurant ->
                    if(restaurant.location != null ){
                        val currentPoint = Point.fromLngLat(restaurant.location!!.lon,restaurant.location!!.lat)
                        XLog.d("当前点${restaurant.name}   lng: ${currentPoint.longitude()}  lat: ${currentPoint.latitude()}")
                        // Places the composable marker at the geographic point, so it follows the
                        // map as it pans and zooms.
                        ViewAnnotation(
                            options = viewAnnotationOptions {
                                geometry(currentPoint)
                                allowOverlap(true) // 允许与其他标注重叠
                                allowOverlapWithPuck(true) // 允许与“Puck”（通常是用户的位置标记）重叠
                                visible(true)
                            }
                        ) {
                            RestaurantMarker(restaurant = restaurant) {
                                currentRestaurant = restaurant
                                isOpen = true
                                // The 450 dp bottom padding, converted to pixels, moves the
                                // centring area up, so the tapped point lands in the centre of the
                                // region above that strip rather than the screen centre.
                                val cameraOptions = CameraOptions.Builder()
                                    .padding(EdgeInsets(0.0,0.0, 450.dp2Px().toDouble(),0.0))
                                    .center(currentPoint) // 设置中心点
                                    .build()
                                restaurantMapViewportState.easeTo(cameraOptions)
                            }
                        }
                    }
                }
            } else {
                // 指定了餐厅id，只渲染当前餐厅
                currentRestaurant?.takeIf { it.location != null }?.let { targetRestaurant ->
                    val currentPoint = Point.fromLngLat(targetRestaurant.location!!.lon,targetRestaurant.location!!.lat)
                    ViewAnnotation(
                        options = viewAnnotationOptions {
                            geometry(currentPoint)
                            allowOverlap(true) // 允许与其他标注重叠
                            allowOverlapWithPuck(true) // 允许与“Puck”（通常是用户的位置标记）重叠
                            visible(true)
                        }
                    ) {
                        // Tapping the single marker reopens the dialog after it was dismissed and
                        // recentres on it.
                        RestaurantMarker(restaurant = targetRestaurant) {
                            currentRestaurant = targetRestaurant
                            isOpen = true
                            val cameraOptions = CameraOptions.Builder()
                                .padding(EdgeInsets(0.0,0.0,450.dp2Px().toDouble(),0.0))
                                .center(currentPoint) // 设置中心点
                                .build()
                            restaurantMapViewportState.easeTo(cameraOptions)
                        }
                    }
                }
            }



            // The restaurant list key means this runs again each time the restaurant list changes,
            // but not when the current restaurant changes.
            MapEffect(restaurantList) { mapView ->
                // 延迟执行动画，确保地图已初始化完成
                delay(1000) // 等待1秒
                // 启动动画
                if(restaurantId.isBlank()){ // 没有传入餐厅id，全览展示所有餐厅
                    // Only located restaurants become points; for example, five restaurants with
                    // two lacking a location give a three-point geometry.
                    val points =  restaurantList.mapNotNull { it.location?.let { location -> Point.fromLngLat(location.lon, location.lat) } }
                    val multiPoint = MultiPoint.fromLngLats(points)
                    val options = OverviewViewportStateOptions.Builder().run {  // 设置全览的几何范围和边距
                        geometry(multiPoint)
                        // The 100-pixel inset on every side keeps the outermost markers off the
                        // screen edges once the camera fits the points.
                        geometryPadding(EdgeInsets(100.0,100.0,100.0,100.0))
                    }.build()
                    // Animates to a camera that frames every point in the MultiPoint within the
                    // padding.
                    restaurantMapViewportState.transitionToOverviewState(options)
                }else{ // 在 restaurantList.find 过滤显示了对应id的餐馆
                    // 没有在列表里找到这个id的记录, 就使用服务器请求到的 currentRestaurant
                    val targetRestaurant = restaurantId.toLongOrNull()?.let { id -> restaurantList.find { it.id == id } }.also {
                        XLog.d("传入的id从列表里过滤出来  ${it?.toJSON(true)}")
                    } ?: currentRestaurant
                    targetRestaurant?.let {
                        // Uses the same 450 dp bottom padding as the marker taps, plus a fixed
                        // zoom of 12 and near-zero pitch, reached over the three-second animation
                        // below.
                        val cameraOptions = CameraOptions.Builder()
                            .padding(EdgeInsets(0.0,0.0,450.dp2Px().toDouble(),0.0))
                            .center(Point.fromLngLat(it.location?.lon ?: 0.0, it.location?.lat ?: 0.0)) // 设置中心点
                            .zoom(12.0) // 设置缩放级别
                            .pitch(1.0)  // 前后倾斜度
                            .bearing(0.0)  // 左右偏移度
                            .build()

                        // 设置动画参数（动画持续时间）
                        val animationOptions = MapAnimationOptions.Builder().apply {
                            duration(3000) // 3000 毫秒 = 3 秒
                        }.build()
                        // 开始动画
                        restaurantMapViewportState.easeTo(cameraOptions, animationOptions)
                    }
                }
            }

        }
        // 搜索结果详情面板
        if (isOpen && currentRestaurant != null) {
            // Wraps the selected restaurant as a TravelDailyDetail so the shared location dialog
            // can show it; the resourceType value is passed through as given.
            TravelNodeLocationDialog (
                detail = TravelDailyDetail(restaurantInfo = currentRestaurant!!, resourceType = 3),
                onNavigationClick = {
                    NavigationJumpUtils.navigateToNavigationScreen(navController, context, it)
                },
                onRestaurantOrSpotJoinToTravel = {
                    if(restaurantId.isNotBlank() && restaurantId.toLongOrNull() != null){ // 能转成数字的id 才直接使用
                        // The view model reports the outcome through the callbacks, so the toast
                        // and navigation run only once the request finishes.
                        restaurantViewModel.addRestaurantToTravelPlan(
                            summaryId = summaryId,
                            date = date,
                            preId = preId,
                            resourceId = restaurantId.toLong(),
                            onError = { errorMsg->
                                toast(errorMsg)
                            },
                            onSuccess = {
                                toast("加入成功")
                                coroutineScope.launch {
                                    // The dialog is closed first, and 100 ms pass before the back
                                    // stack is popped.
                                    isOpen = false
                                    delay(100)
                                    navController.popBackStack() // 先把本页面返回上一页
                                    // A list entry pops twice, so the user also leaves the list
                                    // screen that opened this one; any other sourceScreen pops
                                    // only this screen.
                                    if(sourceScreen == "list"){ // 从列表进入的，再多返回一页
                                        navController.popBackStack()
                                    }
                                }
                            }
                        )
                    }else if( currentRestaurant != null){ // 否则使用当前显示餐厅的id
                        // Reached only when the route id is blank or not numeric; it uses the
                        // restaurant currently shown in the dialog.
                        restaurantViewModel.addRestaurantToTravelPlan(
                            summaryId = summaryId,
                            date = date,
                            preId = preId,
                            resourceId = currentRestaurant!!.id!!,
                            onError = { errorMsg->
                                toast(errorMsg)
                            },
                            onSuccess = {
                                toast("加入成功")
                                coroutineScope.launch {
                                    // Same closing sequence as the branch above: hide the dialog,
                                    // wait 100 ms, then pop once or twice depending on
                                    // sourceScreen.
                                    isOpen = false
                                    delay(100)
                                    navController.popBackStack() // 先把本页面返回上一页
                                    if(sourceScreen == "list"){ // 从列表进入的，再多返回一页
                                        navController.popBackStack()
                                    }
                                }
                            }
                        )
                    }
                },
                onDismissRequest = {
                    isOpen = false
                }
            )
        }
    }
}

/**
 * 自定义餐厅位置标记
 * @param restaurant 餐厅信息
 * @param onMarkerClick 点击事件处理函数
 */
@Composable
fun RestaurantMarker(restaurant: Restaurant, onMarkerClick: () -> Unit) {
    // The whole 50 dp-wide box takes clicks, so a tap anywhere on the icon runs the callback; the
    // restaurant argument is not read in the body.
    Box(modifier = Modifier
        .width(50.dp)
        .clickable { onMarkerClick() }, contentAlignment = Alignment.TopStart){
        // No content description is set, so accessibility services get no label for the marker.
        Image(
            painter = painterResource(R.drawable.ic_map_marker_restaurant),
            contentDescription = null
        )
    }
}

/**
 * Previews list mode, since restaurantId defaults to blank; summaryId 0 and an empty date only
 * matter when a restaurant is joined.
 */
@Preview
@Composable
fun RestaurantDetailScreenPreView(){
    YingTuTravelTheme {
        RestaurantDetailScreen(summaryId = 0, date = "")
    }
}
