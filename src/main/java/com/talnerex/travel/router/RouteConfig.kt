/*
 * Holds the first path segment of every route in MyRouter's graph. MyRouter appends each
 * destination's placeholders, so a caller navigates with a prefix here followed by the segments or
 * query that destination declares.
 */
package com.talnerex.travel.router

/**
 * The values are compile-time constants and must stay distinct, since two destinations with the
 * same route string would collide in the graph.
 */
object RouteConfig {
    //启动页
    const val SPLASH = "splash"
    // 账号安全页面
    const val ACCOUNT_SECURITY = "accountSecurity"

    //引导页
    const val INTRO = "intro"
    const val GUIDE = "guide"
    const val LOGIN = "login"
    //验证码
    const val VERIFY_CODE = "verifyCode"
    //绑定手机号
    const val BIND_MOBILE = "bindMobile"
    //主页
    const val MAIN = "main"
    //搜索
    const val SEARCH = "search"
    // Deep Link Test Screen
    const val DEEPLINK_TEST = "deepLinkTest"

    //创建旅途
    const val CREATE_TRAVEL = "createTravel"
    /**
     * Registered with a trailing {request} segment, so the request must be encoded into a single
     * slash-free string.
     */
    const val CREATE_TRAVEL_LOADING = "createTravelLoading"
    //我的旅途
    const val MY_TRAVEL = "myTravel"
    //收藏页
    const val COLLECT_TRIP_LIST = "collectTripList"
    /**
     * Registered with a required {travelPlanId} segment, e.g. "editRoute/7".
     */
    const val EDIT_ROUTE = "editRoute"
    //社区
    const val COMMUNITY = "community"
    const val ROUTER_DEBUG = "routerDebug"
    /** 编辑个人资料 */
    const val EDIT_PROFILE = "editProfile"
    /** 消息页 */
    const val MESSAGE = "message"
    //地图测试页
    const val MAP_TEST = "mapTest"
    // 内置导航 — 静态资源测试
    const val NAVI_ASSETS_TEST = "naviAssetsTest"
    // 内置导航 — 线上资源测试
    const val NAVI_NETWORK_TEST = "naviNetworkTest"
    //test页面
    const val TEST = "test"

    //API测试页面
    const val API_TEST = "apiTest"

    /** MMKV 日志查看页面*/
    const val MMKV_LOG_TEST = "mmkvLogTest"

    // webview相关
    const val WEBVIEW = "webview"						// WebView页面路由

    // 行程地图页面
    const val TRAVEL_MAP = "travelMap"
    /**
     * Segments are compared whole, so sharing travelMap's leading letters causes no clash.
     */
    const val TRAVEL_MAP_NAVI_PREVIEW = "travelMapNaviPreview"
    const val PLANE_TICKET_LIST = "planeTicketList"

    // 旅行相关页面
    const val TRAVEL_SETTING = "travelSetting"
    const val TRAVEL_SHARE = "travelShare"
    /**
     * Each list and detail prefix below is followed in the graph by summaryId/date/preId, and the
     * detail prefixes put an id first.
     */
    const val SPOT_LIST = "spotList"
    const val SPOT_DETAIL = "spotDetail"
    const val RESTAURANT_LIST = "restaurantList"
    const val RESTAURANT_DETAIL = "restaurantDetail"
    const val HOTEL_LIST = "hotelList"
    const val HOTEL_DETAIL = "hotelDetail"
    
    // 作者首页
    const val AUTHOR_INDEX = "authorIndex"

    // 设置
    const val VERSION_INFO = "versionInfo"  // 版本信息
    const val CONTACT_US = "contactUs" // 联系我们

    //测试页面
    const val TEST_SCREEN_SHOT = "testScreenShot"
    const val KALENDER_TEST = "kalenderTest"
}
