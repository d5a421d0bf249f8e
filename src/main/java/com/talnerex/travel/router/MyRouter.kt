package com.talnerex.travel.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink

/**
 * 全局NavController，在顶层提供给组件树
 */
val LocalNavController = staticCompositionLocalOf<NavController> {
    // Reading this local outside MyRouter fails fast here, because there is no sensible default
    // controller to fall back on.
    error("No NavController provided")
}

/**
 * 定义整个App的导航逻辑
 * 用NavHost管理多个页面
 */
@Composable
fun MyRouter() {
    //创建NavController导航控制器并用compositionlocalProvide注入全局，内部所有子组件可以获取
    val navController = rememberNavController()
    // Static local: the controller is created once per MyRouter and never swapped, so readers are
    // not tracked for recomposition.
    CompositionLocalProvider(LocalNavController provides navController) {
        NavHost(
            navController = navController,
            startDestination = RouteConfig.SPLASH   //默认启动页
        ) {
            //逐个注册页面
            composable(route = RouteConfig.SPLASH, content = { SplashScreen() })
            composable(route = RouteConfig.INTRO, content = { IntroScreen() })
            composable(route = RouteConfig.GUIDE, content = { GuideScreen() })
            composable(route = RouteConfig.LOGIN) { LoginScreenContainer() }
            // The {mobile} segment is a required path argument, so navigating to the bare
            // VERIFY_CODE route does not match this destination.
            composable(
                "${RouteConfig.VERIFY_CODE}/{mobile}"
            ) {
                VerifyCodeScreenContainer()
            }
            // Both segments are required path arguments; a value containing '/' would split into
            // extra segments unless it is URI-encoded first.
            composable("${RouteConfig.BIND_MOBILE}/{type}/{wxCodeOrQQAccessToken}") {
                BindMobileScreenContainer()
            }
            composable(route = RouteConfig.MAIN) { MainContainer() }
            composable(route = RouteConfig.SEARCH) { TripSearchScreenContainer() }
            //制定行程相关页面
            composable(RouteConfig.CREATE_TRAVEL) {
                CreateTripContainer()
            }
            // The whole request travels as one path segment, so it must be URI-encoded and must
            // not be empty.
            composable(
                "${RouteConfig.CREATE_TRAVEL_LOADING}/{request}"
            ) {
                TripDetailLoadingContainer()
            }
            // travelPlanId is a query argument, so it is optional and the bare MY_TRAVEL route
            // also matches.
            composable(
                route = "${RouteConfig.MY_TRAVEL}?travelPlanId={travelPlanId}"
            ) {
                MyTripDetailContainer()
            }
            composable("${RouteConfig.EDIT_ROUTE}/{travelPlanId}") {
                EditRouteContainer()
            }
            // The deep link supplies travelPlanId from its path; the {type} segment has no
            // matching argument in the route pattern.
            composable(
                route = "${RouteConfig.COMMUNITY}?travelPlanId={travelPlanId}",
                deepLinks = listOf(navDeepLink { uriPattern = "tripapp://www.tripapp.example/trip/{type}/{travelPlanId}" }),
            ) {
                TripCommunityPageContainer()
            }
            //旅行相关页面
            composable("${RouteConfig.TRAVEL_SETTING}/{tripId}") {
                TravelSettingScreenContainer()
            }
            composable("${RouteConfig.TRAVEL_SHARE}/{tripId}") {
                TravelShareScreenContainer()
            }
            //地图页面
            composable(
                route = "${RouteConfig.TRAVEL_MAP}/{tripId}"
            ) {
                TravelMapContainer()
            }

            // Each of the three segments is required and fills one argument by position, so the
            // caller's order must match this pattern.
            composable("${RouteConfig.TRAVEL_MAP_NAVI_PREVIEW}/{pointA}/{pointB}/{destinationName}") {
                TravelMapNaviPreviewContainer()
            }

            composable(route = RouteConfig.PLANE_TICKET_LIST) {
                TravelPlaneTicketListScreenContainer()
            }
            //景点 酒店等的列表/详情页
            composable(route = "${RouteConfig.SPOT_LIST}/{summaryId}/{date}/{preId}") {
                TravelSpotListScreenContainer()
            }
            composable(route = "${RouteConfig.SPOT_DETAIL}/{id}/{summaryId}/{date}/{preId}") {
                TravelSpotDetailScreenContainer()
            }
            composable(route = "${RouteConfig.RESTAURANT_LIST}/{summaryId}/{date}/{preId}") {
                TravelRestaurantListScreenContainer()
            }
            // Unlike the other detail routes, this one also needs a sourceScreen segment, so every
            // caller must pass it.
            composable(route = "${RouteConfig.RESTAURANT_DETAIL}/{id}/{summaryId}/{date}/{preId}/{sourceScreen}") {
                TravelRestaurantDetailScreenContainer()
            }
            composable(route = "${RouteConfig.HOTEL_LIST}/{summaryId}/{date}/{preId}") {
                TravelHotelListScreenContainer()
            }
            composable(route = "${RouteConfig.HOTEL_DETAIL}/{hotelId}/{summaryId}/{date}/{preId}") {
                TravelHotelDetailScreenContainer()
            }
            //作者首页
            composable("${RouteConfig.AUTHOR_INDEX}/{userUid}") {
                AuthorIndexScreenContainer()
            }
            //我的 的子页面
            composable(route = RouteConfig.ACCOUNT_SECURITY) {
                AccountSecurityScreenContainer()
            }
            composable(route = RouteConfig.VERSION_INFO) {
                VersionInfoScreenContainer()
            }
            composable(route = RouteConfig.EDIT_PROFILE) {
                EditProfileScreenContainer()
            }
            composable(
                route = RouteConfig.MESSAGE,
                deepLinks = listOf(navDeepLink { uriPattern = "tripapp://www.tripapp.example/message" }),
            ) { MessageScreen() }
            composable(route = RouteConfig.CONTACT_US) {
                ContactUsScreenContainer()
            }
            //webview相关
            composable(route = "${RouteConfig.WEBVIEW}/{title}/{url}") {
                WebViewScreenContainer()
            }
            //收藏页
            composable(
                route = RouteConfig.COLLECT_TRIP_LIST,
            ) { CollectTripListScreen() }

            composable(
                route = RouteConfig.ROUTER_DEBUG
            ) {
                DeeplinkTestScreen()
            }

            composable(route = RouteConfig.MAP_TEST) {
                MapTestScreen()
            }

            composable(route = RouteConfig.NAVI_ASSETS_TEST) {
                NaviAssetsTestScreen()
            }

            composable(route = RouteConfig.NAVI_NETWORK_TEST) {
                NaviNetworkTestScreen()
            }

            // Two different functions are named container: the unqualified one comes from this
            // package or its imports, and the API test one is fully qualified to pick the other.
            composable(route = RouteConfig.TEST) {
                container { }
            }
            composable(route = RouteConfig.API_TEST) {
                com.talnerex.travel.feature.apitest.container { }
            }

            composable(RouteConfig.MMKV_LOG_TEST) {
                MmkvLogTestScreen()
            }

            composable(RouteConfig.TEST_SCREEN_SHOT) {
                TestScreenShotContainer()
            }

            composable(RouteConfig.KALENDER_TEST) {
                KalenderTestScreen()
            }
        }
    }
}
