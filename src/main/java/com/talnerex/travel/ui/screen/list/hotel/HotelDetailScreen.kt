/*
 * Shows hotels on a Mapbox map and opens a detail dialog from which a hotel can be added to a
 * travel plan. A blank hotelId selects list mode: one marker for each located hotel in
 * HotelViewModel.hotelList, which is fetched when empty, and an overview camera that frames them
 * all. A non-blank hotelId selects single mode: one marker for currentHotel, taken from the cached
 * list or fetched by id, with the camera easing onto it. The states currentHotel and isOpen are
 * shared by the startup effect, the marker taps and the dialog; the dialog shows only when both
 * are set. A successful add closes the dialog and then pops this screen.
 */
package com.talnerex.travel.ui.screen.list.hotel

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elvishew.xlog.XLog
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxExperimental
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.animation.viewport.rememberMapViewportState
import com.mapbox.maps.extension.compose.annotation.ViewAnnotation
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.mapbox.maps.viewannotation.geometry
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.component.TravelNodeLocationDialog
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import com.talnerex.travel.utils.NavigationJumpUtils
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * hotel 路由传参深坑
 * 风景：travel.hotel 列表页可能不止一个，如 抵达机场参考酒店列表
 */
@OptIn(MapboxExperimental::class)
@Composable
fun HotelDetailScreen(hotelId: String = "", summaryId: Long, date: String, preId: Long? = null) {
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val hotelViewModel: HotelViewModel = viewModel()
    // Collected as Compose state, so each new list recomposes the markers and, being the MapEffect
    // key, restarts the camera effect below.
    val hotelList by hotelViewModel.hotelList.collectAsState()
    // The camera starts over Singapore at zoom 8 until the delayed MapEffect moves it to the hotel
    // or the overview.
    val mapViewportState = rememberMapViewportState {
        setCameraOptions {
            center(GlobalLocationManager.SINGAPORE_LNGLAT)
            zoom(8.0)
            pitch(0.0)
            bearing(0.0)
        }
    }


    // hotel 标记检测；
    var isOpen by remember { mutableStateOf(false) }

    //优化点： 点击非首页过来的hotelId.isBlank  如果当前hotelList没有数据，那么就去原子化获取;  如果hotelList有数据,那么就直接用Id过滤出来
    var currentHotel by remember {
        // remember runs this initializer only on first composition, so currentHotel is taken from
        // the hotelList snapshot at that moment and later list emissions do not change it. A
        // non-blank hotelId that does not parse as Long matches no hotel here.
        mutableStateOf(
            if (hotelId.isBlank()) null else hotelId.toLongOrNull()?.let { id -> hotelList.firstOrNull { it.id == id } })
    }

    //todo hotelId.isNotBlank   如果传递了id进来,不用过滤了，根据Id去拉取详情数据即可
    LaunchedEffect(Unit) {
        //todo  需要检查数据类型;  首页vm列表 空值闪退检测，hotelId 和 hotelList
        if (currentHotel != null) {
            // In single mode, a hotel found in the cached list opens its dialog straight away,
            // with no network fetch.
            isOpen = true
        }

        // The list is fetched only in list mode and only when nothing is cached, so single mode
        // never triggers a list load from here.
        if (hotelId.isBlank() && hotelList.isEmpty()) {
            "正在从当前位置获取附近酒店数据".toast()
            // Whatever this loads reaches the screen only through hotelList, which redraws the
            // markers and reruns MapEffect.
            hotelViewModel.fetchHotelList()
        }
        // With an id that the cached list did not resolve, the hotel is fetched by id and the
        // dialog opens after the assignment. Otherwise currentHotel has already been resolved by
        // the filter above.
        if (!hotelId.isBlank() && currentHotel == null) {   //优化点）别的Id 比如  抵达城市酒店列表，如何加入详情卡片
            // If this yields null, isOpen is still set, but the condition around the dialog keeps
            // it hidden.
            currentHotel = hotelViewModel.fetchHotelDetailById(hotelId)
            isOpen = true
        }
    }

    // TopBar and MapboxMap both fill this Box; zIndex 100 keeps the bar drawn above the map.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {

        // Back simply pops the nav stack and does not touch the view model.
        TopBar(modifier = Modifier
            .statusBarsPadding()
            .zIndex(100f), onBack = { navController.popBackStack() })


//     一开始的话，列表页全部当做中心，
//     1.点击酒店  by 全局状态  2.地图组件适配  3.抵达城市，酒店 id (单个id)过来才有
        MapboxMap(
            //   点击酒店出现被动态 自己的酒店定位标记 。。。 点其他地方空白位置又自动回复原标
            modifier = Modifier
                .fillMaxSize()
            ,
            mapViewportState = mapViewportState,
        ) {

            // 导入酒店列表中的所有JW点  酒店点其实样式是一致的 一样的，没有像多个阶段去修改总体样式 比如 交通，有交通方式各自的样式标记

        hotelId.takeIf { it.isBlank() }?.let{

            // The let block returns Unit, which is not null, so the elvis branch below runs only
            // when hotelId is non-blank. Hotels without a location get no marker.
            hotelList.forEach { hotel ->

                hotel.location?.let { location ->
                        val point = Point.fromLngLat(location.lon, location.lat)
                        // Logs the name and coordinates of each hotel that gets a marker.
                        XLog.d("当前点${hotel.name}   lng: ${point.longitude()}  lat: ${point.latitude()}")

                        // todoTest  交通节点标记 性能
                        val viewAnnotationOptions = ViewAnnotationOptions.Builder()
                            .geometry(point)
                            .allowOverlap(true)
                            .allowOverlapWithPuck(true)
                            .visible(true)
                            .build()

                        // allowOverlap and allowOverlapWithPuck keep markers visible when they
                        // collide with each other or with the location puck.
                        ViewAnnotation(options = viewAnnotationOptions) {
                            HotelMarker(hotel){
                                // A tap first selects the hotel and opens its dialog, then moves
                                // the camera.
                                currentHotel = hotel
                                isOpen = true
                                //  从下往上一半像素
                                val cameraOptions = CameraOptions.Builder()
                                    .padding(EdgeInsets(0.0, 0.0, 450.dp2Px().toDouble(), 0.0))
                                    .center(point)
                                    .build()
                                // No zoom is given, so the current zoom stays. The bottom padding
                                // of 450.dp2Px() pixels shrinks the viewport from below, so the
                                // centred point ends up above the area the dialog covers.
                                mapViewportState.easeTo(
                                    cameraOptions = cameraOptions,
                                )
                            }
                        }
                    }
                }
            }
            //todo Test  如果带有Id 加入单个酒店点 详情卡片标记
            ?:
            currentHotel?.takeIf { it.location != null }?.let { hotel ->
                val point = Point.fromLngLat(hotel.location!!.lon, hotel.location!!.lat)

                // todoTest  交通节点标记 性能
                val viewAnnotationOptions = ViewAnnotationOptions.Builder()
                    .geometry(point)
                    .allowOverlap(true)
                    .allowOverlapWithPuck(true)
                    .visible(true)
                    .build()

                // In single mode nothing is drawn until currentHotel is resolved and has a
                // location. Tapping the marker only reopens the dialog and recentres.
                ViewAnnotation(options = viewAnnotationOptions) {
                    HotelMarker(hotel){
                        currentHotel = hotel
                        isOpen = true
                        //  从下往上一半像素
                        val cameraOptions = CameraOptions.Builder()
                            .padding(EdgeInsets(0.0, 0.0, 450.dp2Px().toDouble(), 0.0))
                            .center(point)
                            .build()
                        mapViewportState.easeTo(
                            cameraOptions = cameraOptions,
                        )
                    }
                }
            }

            //map加载完成后自动 移动到当前酒店
            MapEffect(hotelList) { mapView ->
                //todo test   MapEffect 会在map加载后 渲染后 再执行 不需要延时一秒，视图
                delay(1000)
                // MapEffect(hotelList) runs again, after the one-second delay, each time the hotel
                // list changes. The branch is picked by hotelId and hotelList as they are then.
                hotelId.takeIf { it.isNotBlank() }?.let{

                    // Each rerun checks the list as it is now, so a hotel that appears in a later
                    // list emission is found here.
                    var hotel = hotelId.toLongOrNull()?.let { id -> hotelList.firstOrNull { it.id == id } }

                    XLog.d("传入的id从列表里过滤出来  ${hotel?.toJSON(true)}")

                    // 列表里没有时退回到已拉取的当前酒店
                    if (hotel == null) {
                        // Falls back to the hotel resolved by the startup effect when the list
                        // does not hold the id.
                        hotel = currentHotel
                    }

                    //todoTest   优化点) 最科学的方式 （1）首页酒店标记卡片 点标移动   点哪个标记，就查哪个id，  （2）如果过来的时候是带有的id过来需要fetchDetail 请求
                    if (hotel != null) {

                        // Unlike a marker tap, this sets zoom 12, pitch 1 and bearing 0. A hotel
                        // without a location centres on 0.0, 0.0.
                        val cameraOptions = CameraOptions.Builder()
                            .padding(EdgeInsets(0.0, 0.0, 450.dp2Px().toDouble(), 0.0))
                            .center(Point.fromLngLat(hotel.location?.lon ?:0.0, hotel.location?.lat ?: 0.0))
                            .zoom(12.0)
                            .pitch(1.0)
                            .bearing(0.0)
                            .build()
                        // Eases to the hotel over 3000 ms, keeping the same bottom padding that is
                        // used for the dialog.
                        mapViewportState.easeTo(
                            cameraOptions = cameraOptions,
                            animationOptions = MapAnimationOptions.Builder()
                                .duration(3000)
                                .build()

                        )

                    }
                }?: run{
                    // 绘制所有点做为多边形 全览
                    val hotelMultiPoint = hotelList.mapNotNull { hotel ->
                        hotel.location?.let {
                            // Hotels without a location are left out of the overview geometry.
                            Point.fromLngLat(it.lon, it.lat)
                        }
                    }.let {
                        // All located hotels become one MultiPoint, so the overview frames every
                        // marker at once.
                        MultiPoint.fromLngLats(it)
                    }
                    // Fits the whole set with 100 px of padding on every side. Because MapEffect
                    // restarts on each hotelList change, a newly fetched list is framed again.
                    mapViewportState.transitionToOverviewState(
                        OverviewViewportStateOptions.Builder()
                            .geometry(hotelMultiPoint)
                            .geometryPadding(EdgeInsets(100.0, 100.0, 100.0, 100.0))
                            .build()
                    )
                }

            }

        }
        //复用 哪怕酒店 卡片   travel-节点-卡片 如果不封装成去节点模式 那么以后所有 业务模块，都需要维护，咱们内部 增删改 当然也包括 路线 大模型 卡片
        if (isOpen && currentHotel!= null) {
            // A new TravelDailyDetail is built from currentHotel on every recomposition, so
            // selecting another marker refreshes the dialog.
            TravelNodeLocationDialog(
                detail = TravelDailyDetail(
                    hotelInfo = currentHotel!!,
                    resourceType = 1,   // 酒店类型 1
                ),
                onNavigationClick = {
                    NavigationJumpUtils.navigateToNavigationScreen(
                        navController,context, it
                    )
                },
                onHotelJoinToTravel = {
                    //优化点 第一种（点了再判断） 方案把 当前  onAddToPlan 写到逻辑不确定的地方
                    if(hotelId.isNotBlank() && hotelId.toLongOrNull() != null){

                        // When the route carries a numeric id, that id is what gets added, even if
                        // currentHotel came from the list fallback.
                        hotelViewModel.addHotelToTravelPlan(
                            summaryId = summaryId,
                            date = date,
                            preId = preId,
                            resourceId = hotelId.toLong(),
                            onError = {
                                it.toast()
                            }
                        ) {
                            "加入成功".toast()
                            // Runs in the screen's coroutine scope. The dialog is hidden first,
                            // then the screen is popped after 100 ms.
                            coroutineScope.launch{
                                isOpen = false
                                //todo  1  点击加号 进行判断 把当前dialog关闭； 延迟退出页面 ；listState位置 定在当前updatedAt 数据刷新后一次loading 隐患；但是一般正常不会出现，，，从列表去加好了现在
                                delay(100)
                                navController.popBackStack()
                            }
                        }
                    }else if(currentHotel!=null){

                        // In list mode the selected hotel's own id is used. The double-bang throws
                        // if that hotel has no id.
                        hotelViewModel.addHotelToTravelPlan(
                            summaryId = summaryId,
                            date = date,
                            preId = preId,
                            resourceId = currentHotel!!.id!!,
                            onError = {
                                it.toast()
                            }
                        ) {
                            "加入成功".toast()
                            coroutineScope.launch{
                                isOpen = false
                                //todo  1  点击加号 进行判断 把当前dialog关闭； 延迟退出页面 ；listState位置 定在当前updatedAt 数据刷新后一次loading 隐患；但是一般正常不会出现，，，从列表去加好了现在
                                delay(100)
                                navController.popBackStack()
                            }
                        }

                    }

                },
                onRestaurantOrSpotJoinToTravel = {},
                onDismissRequest = {
                    isOpen = false
                }
            )
        }
    }

    //todo1  1  优化点M  在首页的时候就获取缓存，不要等到现在
}


/**
 * A marker 50 dp wide that shows the hotel marker drawable; tapping anywhere in the box calls
 * onMarkerClick.
 */
@Composable
fun HotelMarker(hotel: Hotel,onMarkerClick: () -> Unit) {
    Box(modifier = Modifier
        .width(50.dp)
        .clickable {
            onMarkerClick()
        }) {
        // With contentDescription set to null, accessibility services read nothing for the marker
        // image.
        Image(painter = painterResource(id = R.drawable.ic_map_marker_hotel), contentDescription = null)
    }
}
