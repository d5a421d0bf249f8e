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
            composable(route = RouteConfig.SPLASH, content = { MyRouterLambda1(this, it) })
            composable(route = RouteConfig.INTRO, content = { MyRouterLambda12(this, it) })
            composable(route = RouteConfig.GUIDE, content = { GuideRoute(this, it) })
            // Destinations of screens not yet in the build are registered as they come in.
            composable(route = RouteConfig.MAIN) { MainEntry(this, it) }
            //webview相关
            composable(route = "${RouteConfig.WEBVIEW}/{title}/{url}") {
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
                DeepLinkTestScreen(it.arguments?.getString("id"))
            }
        }
    }
}
