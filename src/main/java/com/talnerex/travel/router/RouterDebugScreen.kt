/*
 * Builds a scrollable developer screen that groups buttons into titled sections for entry and
 * login, trips, profile, lists and miscellaneous tests. Each button is a RouterBtn whose click
 * action is built from the nav controller, the Context, fixed test coordinates or a piece of
 * remembered state. Some actions write into remembered state that the screen reads back: the
 * wxCode value, third-party toast visibility, the picked image URI, the generated QR bitmap and
 * the push-stopped flag. A LaunchedEffect fills wxCode from a shared flow for as long as the
 * screen stays in composition.
 */
package com.talnerex.travel.router

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.test.LngLatTestConstants
import com.talnerex.travel.test.WxCodeBus
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.ui.thirdparty.ToastIcon
import com.talnerex.travel.ui.thirdparty.WeToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 路由信息跳转页面 下面挂载的都是 未上线/测试code...
 */
@Composable
fun RouterDebugScreen() {
    // Context and configuration come from composition locals and are passed to the actions that
    // need a Context (permissions, push, sharing, pickers) or screen configuration (the one-tap
    // login dialog).
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // This scope is bound to the composition, so anything the wxCode button launches through it is
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val ioScope = CoroutineScope(Dispatchers.IO)
    // Every Navigate/Nav action receives this controller, so a click routes through the controller
    // provided by LocalNavController.
    val nav = LocalNavController.current
    // Starts empty, so the wxCode button title ends with a bare trailing space until the first
    // code is collected; each later value recomposes that title.
    val wxCode = remember { mutableStateOf("") }
    // Keyed on Unit, so the block starts once when the screen enters composition and is cancelled
    // when it leaves. The two UserManager calls run in order before collection begins, and their
    // results are not kept here. collect then suspends this coroutine, handing each emitted code
    // to WxCodeCollector, which is given wxCode to write into.
    LaunchedEffect(Unit) {
        // 执行一些初始化操作
        UserManager.getToken()
        UserManager.getUser()
        // 主线程监听广播
        WxCodeBus.wxCodeFlow.collect(WxCodeCollector(wxCode))
    }
    // The same state object goes to the show action and to WeToast's onDismiss, so opening and
    // closing act on one shared visibility flag.
    var thirdPartyToastShow = remember { mutableStateOf(false) }

    var pickedUri = remember { mutableStateOf<Uri?>(null) }
    // The launcher is registered during composition rather than inside a click; LaunchImagePicker
    // only receives it and starts the picker when tapped.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        // 当用户选择一张图片时回调
        pickedUri.value = uri
        // PickVisualMedia returns null when the user backs out without choosing, so the toast
        // tells the two cases apart; pickedUri also takes that null, replacing any earlier pick.
        if (uri != null) {
            "Selected URI: $uri".toast()
        } else {
            // 用户没有选择图片
            "No media selected".toast()
        }
    }

    // The push status button title reads this value, so a change written by UpdateJpushStopped
    // appears in the label on the next recomposition.
    var jpushStopped = remember { mutableStateOf(false) }
    // verticalScroll lets the column grow past the screen height, and the status and navigation
    // bar paddings keep the first and last rows clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Text(text = "入口、登录相关")
        // FlowRow wraps buttons onto a new line when the current row runs out of width, so long
        // labels push later buttons down instead of being clipped.
        FlowRow(

        ) {
            // red = true marks this entry, labelled as the full normal startup flow, as the one to
            // use for end-to-end testing.
            RouterBtn("启动页入口（app正常进入逻辑-测试完整流程点这个）",true,  NavigateSplash(nav))
            RouterBtn("引导界面版本1",  false,  NavigateIntro(nav))
            RouterBtn("引导页面版本2",  false,  NavigateGuide(nav))
            RouterBtn("登录界面",  false,  NavigateLogin(nav))
            RouterBtn("验证码",  false,  NavigateVerifyCode(nav))
            RouterBtn("绑定(需要走三方登录后才能进，这个不要点了会崩)",  false,  NavigateBindMobile(nav))
        }
        Spacer(modifier = Modifier.height(40.dp))
        Text(text = "行程相关")
        FlowRow(

        ) {
            RouterBtn("去主界面",  false,  NavigateMain(nav))
            RouterBtn("搜索界面",  false,  NavigateSearch(nav))
            RouterBtn("创建行程",  false,   NavigateCreateTravel(nav))
            RouterBtn("创建行程加载动画",  false,   NavigateCreateTravelLoading(nav))
            RouterBtn("我的行程",  false,   NavigateMyTravel(nav))
            RouterBtn("编辑路线",  false,   NavigateEditRoute(nav))
            RouterBtn("社区",  false,   NavigateCommunity(nav))
            RouterBtn("行程设置",  false,   NavigateTravelSetting(nav))
            RouterBtn("行程地图",  false,   NavigateTravelMap(nav))
            RouterBtn("行程地图 预览导航(携带2个坐标点)",  false,   NavigateTravelMapNaviPreview(nav))
            RouterBtn("行程地图 预览导航(从当前位置)",  false,   RequestLocationThenNavigate(context,nav))
            RouterBtn("社区作者",  false,   NavigateAuthorIndex(nav))
        }
        Spacer(modifier = Modifier.height(40.dp))
        Text(text = "我的相关")
        FlowRow(

        ) {
            RouterBtn("账号与安全",  false,  NavigateAccountSecurity(nav))
            RouterBtn("版本信息",  false, NavigateVersionInfo(nav))
            RouterBtn("联系我们",  false, NavigateContactUs(nav))
            RouterBtn("消息",  false, NavigateMessage(nav))
            RouterBtn("编辑资料",  false, NavigateEditProfile(nav))
            RouterBtn("收藏列表",  false, NavigateCollectTripList(nav))
        }
        Spacer(modifier = Modifier.height(40.dp))
        Text(text = "列表相关")
        FlowRow(

        ) {
            RouterBtn("景点列表 ",  false,  NavigateSpotList(nav))
            RouterBtn("景点详情(无id)",  false,  NavSpotDetail(nav))
            RouterBtn("景点详情(有id)",  false,  NavSpotDetailOne(nav))

            RouterBtn("餐饮列表",  false, NavRestaurantList(nav))
            RouterBtn("餐饮详情（无id）",  false, NavRestaurantDetail(nav))
            RouterBtn("餐饮详情（有id）",  false, NavRestaurantDetailOne(nav))

            RouterBtn("酒店列表",  false, NavHotelList(nav))
            RouterBtn("酒店详情（无id）",  false, NavHotelDetail(nav))
            RouterBtn("酒店详情（有id）",  false, NavHotelDetailOne(nav))
            RouterBtn("机票列表",  false, NavigatePlaneTicketList(nav))
        }
        Spacer(modifier = Modifier.height(40.dp))
        Text(text = "测试用")
        FlowRow(

        ) {
            RouterBtn("测试页面",  false,  NavTest(nav))
            RouterBtn("mmkv log测试页面",  false,  NavMmkvLogTest(nav))
            RouterBtn("Api 接口测试 （快捷测试登录入口）",  true,  NavigateToApiTest(nav))
            RouterBtn("地图测试",  false,  NavigateMapTestAction(nav))
            RouterBtn("导航数据静态测试",  false,  NavigateNaviAssetsTestAction(nav))
            RouterBtn("导航数据网络测试",  false,  NavigateNaviNetworkTestAction(nav))

            // The same two fixed points feed all four full-navigation buttons below, so
            // traffic-avoiding driving, highway driving, cycling and walking all run on one route.
            val lngLat_2 = LngLatTestConstants.LngLat_2
            val lngLat_3 = LngLatTestConstants.LngLat_3
            RouterBtn("完整导航触发( 避免拥堵 )",  false, DrivingTrafficPermissionAction(context,lngLat_2,lngLat_3))
            RouterBtn("完整导航触发( 高速优先 )",  false,  DrivingPermissionAction(context,lngLat_2,lngLat_3))
            RouterBtn("完整导航触发( 骑行 )",  false, CyclingPermissionAction(context,lngLat_2,lngLat_3))
            RouterBtn("完整导航触发( 步行 )",  false, CheckLocationThenWalk(context,lngLat_2,lngLat_3))

            // The title interpolates wxCode.value, so a code sent through LaunchWxCode and
            // collected by the LaunchedEffect shows up here.
            RouterBtn("当前页面发个数据看变化 ${wxCode.value}",  false, LaunchWxCode(coroutineScope))

            RouterBtn("跳转到原生Java版本Activity 并发个数据(微信登录回调里后续可用处理)",  false, OpenOtherJavaView(context))

            RouterBtn("自定义一键登录界面",  false, LoginDialog(context, configuration,nav))

            RouterBtn("直接获取在线sim的token",  false, GetJVerifyToken(context))
            // LogStoredUser is passed as a value with no arguments, unlike most actions, which are
            // built from nav, context or state.
            RouterBtn("打印本地token和当前用户的uid",  true, LogStoredUser)


            RouterBtn("toast 三方",  false, ShowThirdPartyToast(thirdPartyToastShow))
            // WeToast is laid out in the row but only shows while thirdPartyToastShow is true; its
            // onDismiss resets that same flag.
            WeToast(
                isVisible = thirdPartyToastShow.value,
                text = "toast 三方",
                icon = ToastIcon.LOADING,
                onDismiss = HideThirdPartyToast(thirdPartyToastShow)
            )
            RouterBtn("选择媒体图片", false, LaunchImagePicker(launcher))

            RouterBtn("mapbox 无ui 当前坐标获取(发起定位)",  false, GetCurrentLocation(context))
            RouterBtn("截图测试（即为分享ui）",  false, NavigateToTestScreenShot(nav))
            RouterBtn("深层链接跳转测试（内部）",  false, NavigateToDeepLinkTest(nav))
            RouterBtn("深层链接跳转测试（选择外部浏览器 比如chrome打开）",  false, CopyDeepLinkToClipboard(context))


            // Remembered so the bitmap survives recomposition; it stays null until
            // GenerateBaiduQrCode stores a result.
            var qrBitmap = remember {  mutableStateOf<Bitmap?>(null) }
            // 生成二维码
            RouterBtn("测试二维码生成(baidu)",  false, GenerateBaiduQrCode(qrBitmap))
            // The Image is only emitted once a bitmap exists, so before the first successful
            // generation it takes no space in the row.
            qrBitmap.value?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null
                )
            }

            // Context and the jpushStopped state are both passed in, and the title shows the
            // current value after the action updates it.
            RouterBtn("极光推送状态（stopped） ${jpushStopped.value}",  false, UpdateJpushStopped(context,jpushStopped))

            RouterBtn("极光regid(后台可测试用这个推)",  false, ShowRegistrationId(context))
            RouterBtn("极光申请必要权限",  false, RequestJpushPermission(context))
            RouterBtn("设置tag 为 userid (极光后台tag需要vip才能用-- 这个看后台配置和ios端一同确认)",  false, SetJpushTagFromUid(context))
            RouterBtn("设置alias 为 userid （后端需要把uid中的中横线去掉，不然设置不成功） ",  false, SetJpushAliasFromUid(context))

            RouterBtn("QQ 登录(需要放入Activity里操作  目前id配置错误)",  false, StartQqLogin(context))
            RouterBtn("QQ 分享",  false, ShareQqTestUrl(context))
            RouterBtn("QQ 分享纯图",  false, ShareQqTestImage(context))
            RouterBtn("QQ空间 分享",  false, ShareQZoneTest(context))
            RouterBtn("QQ空间 分享纯图",  false, ShareQZoneTestImage(context))

            RouterBtn("webview",  false, NavigateToWebViewTest(nav))
            RouterBtn("选单图组件(顺带测OSS)",  false, OpenGalleryPicker(context))
            RouterBtn("三方直接拍照组件",  false, OpenCameraPicker(context))
            RouterBtn("多图预览",  false, OpenPreviewAction(context))

            RouterBtn("测试java崩溃",  false, CrashTestAction)
            RouterBtn("三方日历",  false, NavigateKalenderTestAction(nav))

            RouterBtn("检测当前坐标是否在中国(当前全局默认在新加坡)",  false, ShowChinaLocationToastAction)
            RouterBtn("检测当前坐标是否在中国(测试苏州)",  false, ShowChinaFixedToastAction)

            RouterBtn("三方toast",  false, ShowTestTextToastAction)

            RouterBtn("屏幕dpi",  false, ShowScreenDpiToastAction(context))
        }
    }
}
// 复用按钮，简化代码
@Composable
fun RouterBtn(
    title: String,
    red: Boolean = false,
    cb: () -> Unit = RouterBtnNoOp
) {
    // cb is handed straight to onClick, so each action object above runs during composition
    // and must return the click lambda rather than doing its work at that point.
    Button(onClick = cb) {
        // Color.Unspecified leaves the button's default content color in place, so only entries
        // with red = true change color.
        Text(
            text = title,
            color = if (red) Color.Red else Color.Unspecified
        )
    }
}



/**
 * Wraps the screen in the app theme so the preview renders with the same colors and typography as
 * the running app.
 */
@Preview
@Composable
fun RouterDebugScreenPreView() {
    YingTuTravelTheme {
        RouterDebugScreen()
    }
}
