/*
 * Shows a centered logo and title, then routes the user onward. On entry it reads a stored privacy
 * flag. If the flag is set, checkShowIntro is called and, after one second, navigates to "intro"
 * or "main". If it is not set, a policy dialog appears. Confirming saves acceptance, calls the
 * application's init hook and then runs the same routing. Cancelling or dismissing closes the
 * activity.
 */
package com.talnerex.travel.ui.screen.splash

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talnerex.travel.R
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.router.RouteConfig
import com.talnerex.travel.ui.component.AppPolicyConfirmCenterDialog
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.utils.WebViewNavUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen() {
    val context = LocalContext.current
    val controller = LocalNavController.current

    val coroutineScope = rememberCoroutineScope()
    // Starts false, so nothing covers the splash until the stored flag has been read. It becomes
    // true only when that flag is false, and goes back to false on confirm.
    var isShowAcceptPrivacyDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so the privacy check runs once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            if (MMKVUtils.getAcceptPrivacy()) {
                checkShowIntro(coroutineScope, controller = controller)
            } else {
                isShowAcceptPrivacyDialog = true
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_version_logo),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            Text(
                text = "示例",
                modifier = Modifier.padding(top = 20.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    // Declared after the Box, so the dialog draws above the splash content.
    if (isShowAcceptPrivacyDialog) {
        // Dismiss and cancel both cast the context to Activity and finish it, so this screen must
        // be hosted directly by an Activity. The two link callbacks open a web view route, and the
        // dialog state is still true when the user comes back.
        AppPolicyConfirmCenterDialog(
            onDismissRequest = {
                (context as Activity).finish()
            },
            onClickAgreement = {
                WebViewNavUtils.navigateToWebView(
                    controller,
                    "用户协议",
                    "https://www.company.example/userservice"
                )
            },
            onClickPrivacy = {
                WebViewNavUtils.navigateToWebView(
                    controller,
                    "隐私协议",
                    "https://www.company.example/privacy"
                )
            },
            onCancel = { (context as Activity).finish() },
            onConfirm = {
                coroutineScope.launch {
                    // The order matters. The dialog is hidden and acceptance is saved before the
                    // 100 ms pause and the init hook. Only after that does routing start, so the
                    // next launch skips the dialog.
                    isShowAcceptPrivacyDialog = false
                    MMKVUtils.saveAcceptPrivacy()
                    delay(100)
                    YingTuTravelApplication.context.needAcceptPrivacyThenInit()
                    checkShowIntro(coroutineScope, controller = controller)
                }
            }
        )
    }
}

/**
 * Launches its own coroutine in the given scope, so callers do not suspend on it. It always ends
 * by navigating to exactly one of "intro" or "main", taking the splash off the back stack.
 */
private fun checkShowIntro(coroutineScope: CoroutineScope, controller: NavController) {
    coroutineScope.launch {
        // The intro flag is read before the wait, so a change during the one-second delay is not
        // seen. The delay keeps the splash on screen for at least one second in both branches.
        val hasShow = MMKVUtils.getHasShowIntro()
        delay(1000)
        if (!hasShow) {
            // 显示引导页面
            controller.navigate("intro") { popUpTo(RouteConfig.SPLASH) { inclusive = true } }
        } else {
            UserManager.getToken()
            // 跳转到主页
            controller.navigate("main") { popUpTo(RouteConfig.SPLASH) { inclusive = true } }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0x00000000)
@Composable
fun SplashScreenPreView() {
    YingTuTravelTheme {
        // Renders the full screen, including its startup effect, inside the app theme.
        SplashScreen()
    }
}
