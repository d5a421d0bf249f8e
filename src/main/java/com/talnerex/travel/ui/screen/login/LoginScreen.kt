/*
 * Shows the phone-number login page and also starts WeChat and QQ login. The number and checkbox
 * state live in LoginViewModel as flows collected here, while whether the agreement sheet is open
 * is local remembered state. Tapping the get-code button first requires agreement: without it the
 * bottom sheet opens, and with it ValidateMobileTask runs in the screen's coroutine scope. A
 * WeChat tap sends an auth request whose code comes back through ThirdPartyLoginManager's shared
 * flow to handleWxLoginResult. QQ hands an access token to model.appQQLogin, and a blocking
 * progress dialog shows while the model reports a login running.
 */
package com.talnerex.travel.ui.screen.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.R
import com.talnerex.travel.extension.isNumber
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.ThirdPartyLoginManager
import com.talnerex.travel.qq.QQUtils
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.login.components.LicenseAndPrivacyPop
import com.talnerex.travel.ui.screen.login.viewmodel.LoginViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * 手机号登录页，另有微信、QQ登录
 */
@Composable
fun LoginScreen() {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the number
    // and agreement flag outlive recomposition, and the button task receives this same model.
    val model = viewModel<LoginViewModel>()
    val mobileText by model.mobile.collectAsState()
    val isAgree by model.isAgree.collectAsState()
    val showLoginLoading by model.showLoginLoading.collectAsState()
    // 未同意协议时弹出协议弹窗
    val shouldShowBottomSheet = remember { mutableStateOf(false) }

    // 微信登录回调：WXEntryActivity 收到的 code
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once when the screen enters composition and is
        // cancelled when it leaves, so each code arriving meanwhile is handled with this screen's
        // model and navController.
        ThirdPartyLoginManager.wxLoginCodeResultSharedFlow.collect {
            handleWxLoginResult(it, model, navController)
        }
    }

    // The gradient is drawn before statusBarsPadding and padding, so it fills behind the status
    // bar while the content is inset. The pointerInput tap detector hands taps on the page to
    // ClearFocusOnTapAction with the focus manager.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(Color(0x3326BCBE), Color(0x0D26BCBE), Color.White, Color.White)
                )
            )
            .pointerInput(Unit) { detectTapGestures(onTap = ClearFocusOnTapAction(focusManager)) }
            .statusBarsPadding()
            .padding(16.dp)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back arrow sits in a full-width Row while the title is a sibling centred by the
            // Box, so the title stays centred on the page whatever the arrow's width.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Clipping to a circle before clickable keeps the press ripple round, and
                    // popBackStack returns to the screen below login on the back stack.
                    Image(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { navController.popBackStack() }
                    )
                }
                Text(text = "应途", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(modifier = Modifier.height(100.dp))
            Text(text = "手机号登录", fontSize = 26.sp, fontWeight = FontWeight.SemiBold)
            Spacer(modifier = Modifier.height(20.dp))

            // 手机号输入框, 包含区号
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFF6F6F6))
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.clickable(onClick = NoOpAction2),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "+86", fontSize = 17.sp, fontWeight = FontWeight.W500)
                    Image(painterResource(R.drawable.ic_arrow_down_black), contentDescription = null)
                }
                Text(text = "|", color = Color.LightGray, fontSize = 16.sp)
                // The field is controlled by model.mobile. An edit reaches changeMobile only when
                // it.isNumber(true) holds, and a rejected edit leaves the displayed text as it
                // was, because value never takes it.
                BasicTextField(
                    value = mobileText,
                    onValueChange = {
                        if (it.isNumber(true)) {
                            model.changeMobile(it)
                        }
                    },
                    modifier = Modifier
                        .height(52.dp)
                        .fillMaxWidth()
                        .onFocusChanged(FocusStateNoOp),
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 17.sp, fontWeight = FontWeight.W700, color = Color.Black
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                ) { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn in the same Box as innerTextField and only
                        // while mobileText is empty, so it disappears with the first accepted
                        // character.
                        innerTextField()
                        if (mobileText.isEmpty()) {
                            Text(text = "输入手机号", color = Color(0xFF9E9E9E))
                        }
                    }
                }
            }

            // 协议勾选
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon reflects isAgree from the model, and a tap writes the negation back
                // through changeAgree. The picture changes once the flow emits the new value.
                Image(
                    painter = painterResource(id = if (isAgree) R.drawable.ic_radio_selected else R.drawable.ic_radio_unselected),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable { model.changeAgree(!isAgree) }
                )
                Text(text = " 我已阅读并同意", color = Color(0xFF7E8292), fontSize = 12.sp)
                Text(
                    text = "《用户协议》",
                    modifier = Modifier.clickable(onClick = OpenUserAgreementAction(navController)),
                    fontSize = 12.sp
                )
                Text(text = "和", color = Color(0xFF7E8292), fontSize = 12.sp)
                Text(
                    text = "《隐私政策》",
                    modifier = Modifier.clickable(onClick = OpenPrivacyPolicyAction(navController)),
                    fontSize = 12.sp
                )
            }

            // Focus is cleared first, so the number field loses focus whether the sheet opens or
            // validation starts.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    if (!isAgree) {
                        shouldShowBottomSheet.value = true
                    } else {
                        // The task runs in the rememberCoroutineScope scope, which is cancelled
                        // when LoginScreen leaves composition, so a validation still running then
                        // is stopped.
                        scope.launch(block = ValidateMobileTask(model, navController))
                    }
                },
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black)
            ) {
                Text(text = "获取验证码", fontSize = 16.sp, fontWeight = FontWeight.W600)
            }

            // Weight 1f takes all leftover height in the Column, which pushes the other-login
            // section to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // 其他方式登录：微信、QQ
            Text(
                text = "其他方式登录",
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF9E9E9E),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_share_wechat),
                    contentDescription = "微信登录",
                    modifier = Modifier
                        .size(44.dp)
                        .clickable {
                            // A new API handle is created on each tap. If WeChat isn't installed,
                            // only a toast is shown. Otherwise a SendAuth request asks for the
                            // snsapi_userinfo scope with state wechat_login, and the code it
                            // yields arrives later through the shared flow collected above, not
                            // here.
                            val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
                            if (!wxApi.isWXAppInstalled) {
                                "未安装微信".toast()
                            } else {
                                wxApi.sendReq(SendAuth.Req().apply {
                                    this.scope = "snsapi_userinfo"
                                    state = "wechat_login"
                                })
                            }
                        }
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_share_qq_friend),
                    contentDescription = "QQ登录",
                    modifier = Modifier
                        .size(44.dp)
                        .clickable {
                            // QQ login reports failure to QqLoginFailedAction and, on success,
                            // passes the access token with navController to model.appQQLogin.
                            QQUtils.qqLogin(context, QqLoginFailedAction) { accessToken ->
                                model.appQQLogin(accessToken, navController)
                            }
                        }
                )
            }
        }
    }

    // The sheet is in composition only while the flag is true. Dismissing it or tapping not-agree
    // clears the flag, and agreeing goes through HideBottomSheetAndAgreeAction with the model and
    // the flag.
    if (shouldShowBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = HideBottomSheetAction(shouldShowBottomSheet),
            containerColor = Color.White
        ) {
            LicenseAndPrivacyPop(
                onNotAgree = HideBottomSheetAction(shouldShowBottomSheet),
                onAgree = HideBottomSheetAndAgreeAction(model, shouldShowBottomSheet)
            )
        }
    }

    // 微信、QQ登录请求中
    if (showLoginLoading) {
        // The dialog is composed only while showLoginLoading is true, and back presses and outside
        // taps are sent to NoOpAction1.
        Dialog(onDismissRequest = NoOpAction1) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}
