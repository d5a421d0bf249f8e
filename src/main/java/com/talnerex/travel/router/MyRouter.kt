/*
 * Builds the app's single navigation graph. MyRouter creates one NavController and exposes it to
 * the whole composable tree through LocalNavController. It registers each screen with NavHost
 * under a route made from a RouteConfig prefix plus path or query placeholders. Navigating means
 * passing a string that matches one of these patterns; the matched back stack entry, with its
 * parsed arguments, goes to that screen's entry composable along with the animated content scope.
 * Two screens can also be opened from external deep link URIs.
 */
package com.talnerex.travel.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navDeepLink
import com.talnerex.travel.test.deeplink.DeepLinkTestScreen
import com.talnerex.travel.ui.screen.message.MessageScreen

/**
 * 全局NavController，在顶层提供给组件树
 */
val LocalNavController = staticCompositionLocalOf<NavController> {
    // Runs only when LocalNavController.current is read with no provider above it, so a composable
    // used outside MyRouter fails at once rather than getting a controller.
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
    // rememberNavController keeps one controller across recompositions, and providing it here
    // around NavHost lets every destination read it instead of taking it as a parameter.
    CompositionLocalProvider(LocalNavController provides navController) {
        NavHost(
            navController = navController,
            startDestination = RouteConfig.SPLASH   //默认启动页
        ) {
            //逐个注册页面
            composable(route = RouteConfig.SPLASH, content = { SplashRoute(this, it) })
            composable(route = RouteConfig.INTRO, content = { IntroRoute(this, it) })
            composable(route = RouteConfig.GUIDE, content = { GuideRoute(this, it) })
            composable(route = RouteConfig.LOGIN) { LoginEntry(this, it) }
            // Path placeholders are required segments: "verifyCode/abc" gives mobile = "abc",
            // while a bare "verifyCode" matches no route.
            composable(
                "${RouteConfig.VERIFY_CODE}/{mobile}"
            ) {
                InputVerifyCodeEntry(this, it)
            }
            // The segments are parsed in order into type and wxCodeOrQQAccessToken, and neither
            // value may contain an unescaped slash.
            composable("${RouteConfig.BIND_MOBILE}/{type}/{wxCodeOrQQAccessToken}") {
                BindMobileEntry(this, it)
            }
            composable(route = RouteConfig.MAIN) { MainEntry(this, it) }
            // A prebuilt content lambda from a holder object works like an inline block and
            // receives the same scope and entry.
            composable(route = RouteConfig.SEARCH, content = SearchRouteContent.content)
            //制定行程相关页面
            composable(RouteConfig.CREATE_TRAVEL, content = CreateTravelRouteContent.content)
            composable(
                "${RouteConfig.CREATE_TRAVEL_LOADING}/{request}"
            ) {
                CreateTravelLoadingRoute(this, it)
            }
            // A query placeholder is optional: "myTravel" and "myTravel?travelPlanId=7" both
            // match, and the first leaves travelPlanId absent.
            composable(
                route = "${RouteConfig.MY_TRAVEL}?travelPlanId={travelPlanId}"
            ) {
                MyTravelEntry(this, it)
            }
            composable("${RouteConfig.EDIT_ROUTE}/{travelPlanId}", content = EditRouteContent.content)
            // The deep link's type and travelPlanId segments become entry arguments, with
            // travelPlanId under the same name as the in-app query argument.
            composable(
                route = "${RouteConfig.COMMUNITY}?travelPlanId={travelPlanId}",
                deepLinks = listOf(navDeepLink { uriPattern = "tripapp://www.tripapp.example/trip/{type}/{travelPlanId}" }),
                content = CommunityRouteContent.content
            )
            //旅行相关页面
            composable("${RouteConfig.TRAVEL_SETTING}/{tripId}", content = TravelSettingRouteContent.content)
            composable("${RouteConfig.TRAVEL_SHARE}/{tripId}", content = TravelShareRouteContent.content)
            //地图页面
            composable(
                route = "${RouteConfig.TRAVEL_MAP}/{tripId}",
                content = TravelMapRouteContent.content
            )

            // Prefixes match as whole segments, so "travelMapNaviPreview/a/b/c" reaches this
            // destination and not travelMap/{tripId}.
            composable(
                "${RouteConfig.TRAVEL_MAP_NAVI_PREVIEW}/{pointA}/{pointB}/{destinationName}",
                content = TravelMapNaviPreviewRouteContent.content
            )

            composable(route = RouteConfig.PLANE_TICKET_LIST) { PlaneTicketListRoute(this, it) }
            //景点 酒店等的列表/详情页
            composable(route = "${RouteConfig.SPOT_LIST}/{summaryId}/{date}/{preId}") {
                // The list and detail routes share the summaryId/date/preId tail, and callers must
                // build the segments in this order, e.g. "spotList/s1/d1/p1".
                SpotListRoute(this, it)
            }
            composable(route = "${RouteConfig.SPOT_DETAIL}/{id}/{summaryId}/{date}/{preId}") {
                SpotDetailRoute(this, it)
            }
            composable(route = "${RouteConfig.RESTAURANT_LIST}/{summaryId}/{date}/{preId}") {
                RestaurantListRoute(this, it)
            }
            composable(route = "${RouteConfig.RESTAURANT_DETAIL}/{id}/{summaryId}/{date}/{preId}/{sourceScreen}") {
                RestaurantDetailRoute(this, it)
            }
            composable(route = "${RouteConfig.HOTEL_LIST}/{summaryId}/{date}/{preId}") {
                HotelListRoute(this, it)
            }
            // The leading argument here is named hotelId, not id as in the other detail routes.
            composable(route = "${RouteConfig.HOTEL_DETAIL}/{hotelId}/{summaryId}/{date}/{preId}") {
                HotelDetailRoute(this, it)
            }
            //作者首页
            composable("${RouteConfig.AUTHOR_INDEX}/{userUid}") {
                AuthorIndexRoute(this, it)
            }
            //我的 的子页面
            composable(route = RouteConfig.ACCOUNT_SECURITY) {
                AccountSecurityRoute(this, it)
            }
            composable(route = RouteConfig.VERSION_INFO) {
                VersionInfoRoute(this, it)
            }
            composable(route = RouteConfig.EDIT_PROFILE) {
                EditProfileRoute(this, it)
            }
            // The back stack entry is not passed to MessageScreen, so this destination reads no
            // route arguments.
            composable(
                route = RouteConfig.MESSAGE,
                deepLinks = listOf(navDeepLink { uriPattern = "tripapp://www.tripapp.example/message" }),
            ) { MessageScreen() }
            composable(route = RouteConfig.CONTACT_US) {
                ContactUsRoute(this, it)
            }
            //webview相关
            composable(route = "${RouteConfig.WEBVIEW}/{title}/{url}") {
                // A url containing slashes or a query must be percent-encoded into one segment
                // before navigating.
                WebViewRoute(this, it)
            }

            composable(
                route = RouteConfig.ROUTER_DEBUG
            ) {
                RouterDebugRoute(this, it)
            }

            composable(route = RouteConfig.TEST) {
                TestEntry(this, it)
            }
            composable(route = RouteConfig.API_TEST) {
                ApiTestEntry(this, it)
            }

            composable(RouteConfig.MMKV_LOG_TEST) {
                MmkvAndXLogTestEntry(this, it)
            }

            composable(RouteConfig.TEST_SCREEN_SHOT) {
                ShotOneEntry(this, it)
            }

            composable(RouteConfig.KALENDER_TEST) {
                KalenderEntry(this, it)
            }

            // Opened by NavigateToDeepLinkTest ("deepLinkTest/999").
            composable("${RouteConfig.DEEPLINK_TEST}/{id}") {
                // With no navArgument declared, id arrives as a string, and both the bundle and
                // the value may be null.
                DeepLinkTestScreen(it.arguments?.getString("id"))
            }
            //收藏页
            composable(
                route = RouteConfig.COLLECT_TRIP_LIST,
            ) { CollectTripRoute(this, it) }

            composable(route = RouteConfig.MAP_TEST) { MapTestRoute(this, it) }

            composable(route = RouteConfig.NAVI_ASSETS_TEST) { NaviAssetsTestEntry(this, it) }

            composable(route = RouteConfig.NAVI_NETWORK_TEST) { NaviNetRequestTestEntry(this, it) }
        }
    }
}
