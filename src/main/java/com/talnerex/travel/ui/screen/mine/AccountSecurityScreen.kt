/*
 * Builds an account and security screen that shows the stored phone number and whether the WeChat
 * and QQ identifiers are set, and offers logout and account deletion. The three values start empty
 * and are filled once from MMKVUtils.getUser() into local Compose state. Tapping the deletion row
 * or the bottom button only sets a boolean flag, and that flag shows the matching MyCenterDialog.
 * Confirming the dialog clears the flag and calls loginOut or logOff on a LoginViewModel shared
 * through MainActivity. The lambda passed to that call pops the back stack once the view model
 * invokes it.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowRight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.MainActivity
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.ShadowCard
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.login.viewmodel.LoginViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.MMKVUtils

@Composable
fun AccountSecurityScreen() {

    // The activity is passed as the ViewModelStoreOwner, so this screen gets the same
    // LoginViewModel instance as any other screen that asks this activity, not one scoped to this
    // navigation entry. The cast requires the current context to be a MainActivity; any other
    // context throws ClassCastException.
    val loginViewModel: LoginViewModel =
        viewModel(LocalContext.current as MainActivity)
    val navController = LocalNavController.current

    // Each of the two dialog flags is set only by its own trigger and cleared by that dialog's
    // dismiss, cancel or confirm.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showLogoffDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Empty strings are the initial values, so the first frame, drawn before the effect below
    // runs, shows a blank number and both accounts as not bound.
    var mobile by remember { mutableStateOf("") }
    var wxUnionId by remember { mutableStateOf("") }
    var qqOpenId by remember { mutableStateOf("") }

    // Runs once on first composition only; the fields are not re-read while this screen stays in
    // composition, so a user change made elsewhere shows only after the screen is re-entered. With
    // no stored user, all three stay as empty strings (shown as not bound).
    LaunchedEffect(Unit) {
        MMKVUtils.getUser()?.let {
            mobile = it.mobile
            wxUnionId = it.unionId
            qqOpenId = it.qqOpenId
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // The trailing lambda is the back action; it leaves this screen by popping the navigation
        // back stack.
        TopBar(title = "账号与安全") {
            navController.popBackStack()
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            ) {
                Text(
                    text = "账号",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF9E9E9E)
                )
                // The three account cards are clickable but have empty handlers, so taps on them
                // change nothing.
                ShadowCard(
                    canClick = true,
                    onClick = {}
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .background(Color(0xFFFFFFFF))
                            .padding(start = 16.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "手机号", fontSize = 16.sp, fontWeight = FontWeight.W600)
                        // The number is shown exactly as stored, with no formatting or masking. An
                        // empty value leaves the right side of the row blank.
                        Text(
                            text = mobile,
                            fontSize = 16.sp, fontWeight = FontWeight.W600
                        )
                    }
                }
                ShadowCard(
                    canClick = true,
                    onClick = {}
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .background(Color(0xFFFFFFFF))
                            .padding(start = 16.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "微信账号", fontSize = 16.sp, fontWeight = FontWeight.W600)
                        // The bound state is taken only from whether the string is empty. For
                        // example, unionId "" shows 未绑定, and any non-empty value such as "abc"
                        // shows 已绑定. A value of only spaces counts as bound.
                        Text(
                            text = if (wxUnionId.isEmpty()) "未绑定" else "已绑定",
                            fontSize = 16.sp, fontWeight = FontWeight.W600
                        )
                    }
                }
                ShadowCard(
                    canClick = true,
                    onClick = {}
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .background(Color(0xFFFFFFFF))
                            .padding(start = 16.dp, end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = "QQ账号", fontSize = 16.sp, fontWeight = FontWeight.W600)
                        Text(
                            text = if (qqOpenId.isEmpty()) "未绑定" else "已绑定",
                            fontSize = 16.sp, fontWeight = FontWeight.W600
                        )
                    }
                }
                Text(
                    text = "注销账号",
                    fontSize = 14.sp,
                    color = Color(0xFF9E9E9E)
                )
                // This card only raises the deletion flag; the actual logOff call waits for
                // confirmation in the dialog at the bottom.
                ShadowCard(
                    canClick = true,
                    onClick = {
                        showLogoffDialog = true
                    }
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "注销账号",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            color = Color.Red
                        )
                        Icon(
                            Icons.Outlined.ArrowRight,
                            contentDescription = null,
                            tint = Color(0xFF13227A),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
            // The weighted spacer takes all height left in the fillMaxSize column, which pins the
            // logout button to the bottom edge above the navigation bar padding.
            Spacer(modifier = Modifier.weight(1f))
            // Like the deletion card, this button only opens a confirmation dialog and does not
            // log out directly.
            OutlinedButton(
                onClick = {
                    showLogoutDialog = true
                },
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color(0xFFFFFFFF)
                ),
                border = BorderStroke(width = 1.dp,color = Color(0xFFFF5857)),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(CircleShape)
            ) {
                Text(
                    text = "退出登录",
                    color = Color(0xFFFF5151),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500
                )
            }
        }
    }
    // The dialogs sit outside the main Column, at the root of this composable, so they are not
    // laid out inside the scrolling content. When the flag turns false, the dialog leaves
    // composition after the exit animation.
    AnimatedVisibility(visible = showLogoutDialog) {
        MyCenterDialog(
            title = "提示",
            content = "确认要退出登录吗？",
            onDismissRequest = {
                showLogoutDialog = false
            },
            onCancel = {
                showLogoutDialog = false
            },
            onConfirm = {
                showLogoutDialog = false
                loginViewModel.loginOut {
                    // The screen is popped only when the view model calls this lambda. If it never
                    // calls it, for example on failure, the user stays on this screen.
                    navController.popBackStack()
                }
            }
        )
    }

    AnimatedVisibility(visible = showLogoffDialog) {
        MyCenterDialog(
            title = "提示",
            content = "确认要注销账号吗？",
            onDismissRequest = {
                showLogoffDialog = false
            },
            onCancel = {
                showLogoffDialog = false
            },
            onConfirm = {
                showLogoffDialog = false
                loginViewModel.logOff {
                    navController.popBackStack()
                }
            }
        )
    }
}

/**
 * The preview wraps the screen in the app theme. It still goes through the same MainActivity cast
 * and MMKVUtils read as the running screen.
 */
@Preview
@Composable
fun AccountSecurityScreenPreView() {
    YingTuTravelTheme {
        AccountSecurityScreen()
    }
}
