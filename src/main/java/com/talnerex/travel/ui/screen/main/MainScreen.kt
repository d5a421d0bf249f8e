/*
 * Builds the app's main screen: a horizontal pager of tab pages above a divider and a bottom tab
 * bar, where the pager's current page picks the highlighted tab and tapping a tab animates the
 * pager to that page. On first composition three effects run. One checks location permissions and
 * either fetches a location through the hosting MainActivity or raises a request dialog, one does
 * the same check for notification permission, and one sets a push alias when a user is stored.
 * Saveable boolean flags link those checks to four dialogs, and the permission callbacks move the
 * user from the request dialogs to the permanently-denied ones. A back-press handler needs two
 * presses within 2000 ms to finish the activity.
 */
package com.talnerex.travel.ui.screen.main

import android.Manifest
import android.app.Activity
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import cn.jpush.android.api.JPushInterface
import com.elvishew.xlog.XLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.jpush.JPushSequence
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.screen.main.config.MainConfig
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.launch

@Composable
fun MainScreen() {
    val controller = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val items = MainConfig.tabData()
    // The page count is read from the same tab list the bottom bar draws, so pager pages and tab
    // indexes line up one to one; the first page shown is index 0.
    val pagerState = rememberPagerState(0) { items.size }


    /******************* 申请定位权限  */
    var deniedForeverLocationPermission by rememberSaveable { mutableStateOf(false) }
    // Saveable, so a pending request dialog survives a configuration change. It is set only by the
    // permission checks below and is cleared by the dialog's buttons or by a full grant.
    var requestLocationPermission by rememberSaveable { mutableStateOf(false) }
    val locationPermissions = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // Keyed on Unit, so it runs once each time the screen enters composition. The context is cast
    // to Activity and later to MainActivity, so the screen must be hosted by MainActivity or these
    // casts throw.
    LaunchedEffect(Unit) {
        println("locationPermissions 请求的权限列表   ${locationPermissions}")
        val deniedPermissions = XXPermissions.getDenied(context as Activity, locationPermissions)
        println("locationPermissions拒绝列表   ${deniedPermissions}")
        // An empty denied list means both fine and coarse location are held, so no dialog is shown
        // and a location fix is requested once.
        if (deniedPermissions.isEmpty()) {
            requestLocationPermission = false
            (context as MainActivity).getCurrentLocation()
        } else {
            // Reached when some location permission is still reported as denied. If isGranted
            // still returns true, a location fix is fetched; otherwise the request dialog is
            // raised.
            val hasLocationPermission = XXPermissions.isGranted(context, locationPermissions)
            println("locationPermissions授予状态   ${hasLocationPermission}")
            if (!hasLocationPermission) {
                requestLocationPermission = true
            } else {
                println("locationPermissions 拥有权限后， 拉起一次请求坐标 ")
                (context as MainActivity).getCurrentLocation()
            }

        }


    }


    /******************* 通知权限   */
    var deniedForeverNotificationPermission by rememberSaveable { mutableStateOf(false) }
    var requestNotificationPermission by rememberSaveable { mutableStateOf(false) }
    val notificationPermissions = listOf(Manifest.permission.POST_NOTIFICATIONS)

    // This check only raises the request dialog; nothing else on this screen waits on the
    // notification permission.
    LaunchedEffect(Unit) {
        val deniedPermissions = XXPermissions.getDenied(context as Activity, notificationPermissions)
        println("notificationPermissions拒绝列表   ${deniedPermissions}")
        if (deniedPermissions.isEmpty()) {
            requestNotificationPermission = false
        } else {
            val hasNotificationPermission = XXPermissions.isGranted(context, notificationPermissions)
            if (!hasNotificationPermission) {
                requestNotificationPermission = true
            }
        }

    }

    //-----------------------  帮助用户进入主界面时，设置推送别名 ----------------------//
    LaunchedEffect(Unit) {
        // 初始化，每次用户进入都默认配置一次别名
        Log.e("Main","MainScreen  权限的LaunchedEffect 执行了 ")

        // 获取用户信息
        UserManager.getUser()?.let {
            XLog.d("进主界面时，如果存在用户信息，则自动配置一次极光推送")
            // The sequence counter is read and then incremented, so each alias call gets a new
            // sequence number. No alias is set when getUser returns null.
            JPushInterface.setAlias(
                YingTuTravelApplication.context,
                JPushSequence.sequence++,
                it.uid
            )
        }

    }

    /******************** 返回键 ********************************/
    var exitTime = 0L
    BackHandler {
        // Example: with exitTime at 0 and elapsedRealtime at 10000, the gap of 10000 exceeds 2000,
        // so the toast shows and exitTime becomes 10000. A second press at 11500 gives a gap of
        // 1500, which is not above 2000, so the activity finishes.
        if (SystemClock.elapsedRealtime() - exitTime > 2000) {
            "再点一次退出应用".toast()
            exitTime = SystemClock.elapsedRealtime()
        } else {
            (context as? MainActivity)?.finish()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Log.e("Main","MainScreen 整体重组了 ")
        // A weight of 1 gives the pager all the height left after the divider and the 60 dp tab
        // bar.
        TopContent(
            modifier = Modifier.weight(1f),
            pagerState = pagerState,
            navController = controller,
            onPageChanged = {})

        HorizontalDivider(color = Color(0xffF6F6F6))

        // currentPage changes as the user swipes, so the highlighted tab follows the pager. A tap
        // launches animateScrollToPage in the remembered coroutine scope, because it is a suspend
        // call and cannot run directly inside the click callback.
        BottomNavigationBar(items = items,
            currentIndex = pagerState.currentPage,
            onItemClick = { page ->
                coroutineScope.launch {
                    pagerState.animateScrollToPage(page)
                }
            })
    }


    /**
     * 定位权限被拒绝时，展示永久拒绝的弹窗
     */
    if (deniedForeverLocationPermission) {
        // Shown only after a request ends with doNotAskAgain. Confirm opens a permission settings
        // page for these permissions through XXPermissions, while cancel or dismiss only hide the
        // dialog.
        MyCenterDialog(modifier = Modifier,
            title = "定位权限申请",
            content = "应途使用时会根据你的位置来提供一些ai旅行建议，当前定位权限被永久拒绝，请到设置里允许定位权限",
            onCancel = {
                deniedForeverLocationPermission = false
            },
            onDismissRequest = {
                deniedForeverLocationPermission = false
            },
            onConfirm = {
                XXPermissions.startPermissionActivity(context, locationPermissions)
            })
    }

    /**
     * 申请定位权限弹窗
     */
    if (requestLocationPermission) {
        // Confirm starts the runtime request, and the callback below decides which flag changes.
        MyCenterDialog(modifier = Modifier,
            title = "定位权限申请",
            content = "应途使用时会根据你的位置来提供一些ai旅行建议，请允许定位权限",
            onCancel = {
                requestLocationPermission = false
            },
            onDismissRequest = {
                requestLocationPermission = false
            },
            onConfirm = {
                XXPermissions.with(context).permission(locationPermissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            println("全部申请到  $allGranted")
                            println("permissions  $permissions")
                            // allGranted is false when only some of the two location permissions
                            // are granted, for example coarse without fine. In that case the
                            // dialog stays open and no location is fetched.
                            if (allGranted) {
                                requestLocationPermission = false
                                (context as MainActivity).getCurrentLocation()
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            "定位权限被拒绝".toast()
                            // Without doNotAskAgain only a toast appears and the request dialog
                            // stays up for another try. With it, the permanently-denied dialog is
                            // turned on as well, because requestLocationPermission is not cleared
                            // here.
                            if (doNotAskAgain) {
                                deniedForeverLocationPermission = true
                            }
                        }
                    })
            })
    }

    /**
     * 通知权限被拒绝时，展示永久拒绝的弹窗
     */
    if (deniedForeverNotificationPermission) {
        // Same pattern as the location version, but for POST_NOTIFICATIONS alone; confirm opens
        // that permission's settings page.
        MyCenterDialog(modifier = Modifier,
            title = "通知权限申请",
            content = "应途使用时会推送一些旅行信息和一些应用内通知，当前通知权限被永久拒绝，请到设置里允许通知权限",
            onCancel = {
                deniedForeverNotificationPermission = false
            },
            onDismissRequest = {
                deniedForeverNotificationPermission = false
            },
            onConfirm = {
                XXPermissions.startPermissionActivity(context, notificationPermissions)
            })
    }

    /**
     * 申请通知权限弹窗
     */
    if (requestNotificationPermission) {
        MyCenterDialog(modifier = Modifier,
            title = "通知权限申请",
            content = "应途使用时会推送一些旅行信息和一些应用内通知，请允许通知权限",
            onCancel = {
                requestNotificationPermission = false
            },
            onDismissRequest = {
                requestNotificationPermission = false
            },
            onConfirm = {
                XXPermissions.with(context).permission(notificationPermissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            println("全部申请到  $allGranted")
                            println("permissions  $permissions")
                            // Only a full grant hides the request dialog; nothing else follows a
                            // notification grant.
                            if (allGranted) {
                                requestNotificationPermission = false
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                            "通知权限被拒绝".toast()
                            // As with location, doNotAskAgain turns on the permanently-denied
                            // dialog without clearing the request flag.
                            if (doNotAskAgain) {
                                deniedForeverNotificationPermission = true
                            }
                        }
                    })
            })
    }

}

/**
 * Lays out one equal-width column per tab, each with a 26 dp icon above its title, and clicks
 * report the tab's index. The selected icon is used only where the index equals currentIndex, so
 * currentIndex 2 highlights the third tab, and an index past the end of the list highlights none.
 */
@Composable
fun BottomNavigationBar(
    items: List<TabItem>,
    currentIndex: Int = 0,
    onItemClick: (Int) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        items.forEachIndexed { index, item ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onItemClick(index) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(
                        id = if (index == currentIndex) item.selectedIcon else item.unSelectedIcon
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp)
                )
                Text(text = item.title, color = Color.Black, fontSize = 12.sp)
            }
        }

    }
}

@Composable
fun TopContent(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    navController: NavController,
    onPageChanged: (Int) -> Unit = {}

) {
    // beyondViewportPageCount 3 keeps up to three pages on each side of the visible one composed.
    // With page 0 showing, pages 1 to 3 are composed too, so a four-page pager keeps every page
    // alive. The pageContent lambda receives each page index.
    HorizontalPager(
        modifier = modifier.background(Color.White),
        state = pagerState,
        beyondViewportPageCount = 3,
        userScrollEnabled = true,
        pageContent = ComposableSingletonsMainScreenKt.lambda_1
    )
}


@Preview(showBackground = true)
@Composable
fun MainRoutePreview() {
    // The theme wrapper has no content inside, so the preview renders only an empty background.
    YingTuTravelTheme {
    }
}
