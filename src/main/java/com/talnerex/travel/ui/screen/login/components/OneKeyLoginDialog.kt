/*
 * Renders a one-tap phone-number login dialog inside MyDialog, showing the device number and the
 * operator named as providing authentication. A local agreement flag, toggled by tapping the
 * consent row, gates the main button. When the flag is set, the button calls onOneKeyLoginClick;
 * otherwise it shows a toast asking the user to agree first. The user-agreement and privacy-policy
 * links navigate through the NavController taken from LocalNavController. The bottom link hands
 * control back to the caller through onNavLoginScreen, and dismissal is left to the caller through
 * onDismissRequest.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.component.MyDialog

/**
 * The opt-in is needed for FlowRow. Every parameter except onDismissRequest has a default, so the
 * preview can call this with that single argument.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OneKeyLoginDialog(
    modifier: Modifier = Modifier,
    mobile: String = "",
    operatorName: String = "",
    onOneKeyLoginClick: () -> Unit = {},
    onNavLoginScreen: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    // Consent starts unchecked whenever the dialog enters composition and survives only
    // recompositions, so re-showing the dialog resets it. The value is never reported to the
    // caller.
    var isAgree by remember { mutableStateOf(false) }
    // Nullable: without a provided NavController, the agreement links below do nothing because of
    // the safe calls.
    val nav: NavController? = LocalNavController.current

    MyDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "本机号码", color = Color(0xFF9E9E9E), fontSize = 14.sp)
            Spacer(Modifier.height(20.dp))
            // Blank input, such as "" or "  ", shows the fallback text instead of an empty line.
            Text(
                text = mobile.ifBlank { "未获取到本机号码" },
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            // With the default empty operatorName, only the fixed suffix text appears.
            Text(
                text = "${operatorName}提供认证服务",
                color = Color(0xFF323232),
                fontSize = 14.sp
            )
            Spacer(Modifier.height(40.dp))
            // The whole 56dp row toggles consent, so tapping the icon or the plain text flips
            // isAgree. The link texts inside carry their own clickable and take taps on
            // themselves.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable { isAgree = !isAgree }
                    .padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the unselected drawable while isAgree is false and the selected one once
                // it is true.
                Image(
                    painter = painterResource(id = if (!isAgree) R.drawable.ic_radio_unselected else R.drawable.ic_radio_selected),
                    contentDescription = "agree icon",
                    modifier = Modifier.size(16.dp),
                    contentScale = ContentScale.Fit
                )
                // Wraps the consent sentence onto further lines when it does not fit the width
                // left over after the icon.
                FlowRow(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp)
                ) {
                    Text("登录即同意", color = Color(0xFF7E8292), fontSize = 12.sp)
                    Text(
                        text = "运营商认证服务",
                        modifier = Modifier.clickable {
                            //TODO 运营商认证服务协议页
                        },
                        color = Color(0xFF222735),
                        fontSize = 12.sp
                    )
                    Text("、", color = Color(0xFF7E8292), fontSize = 12.sp)
                    Text(
                        text = "用户协议",
                        modifier = Modifier.clickable {
                            // The navigate block receives the route value as it and forwards it to
                            // the NavController, if there is one.
                            NavUserAgreementDetailRoute.PROTOCOL.navigate {
                                nav?.navigateTo(it)
                            }
                        },
                        color = Color(0xFF222735),
                        fontSize = 12.sp
                    )
                    Text("和", color = Color(0xFF7E8292), fontSize = 12.sp)
                    Text(
                        text = "隐私政策",
                        modifier = Modifier.clickable {
                            // Follows the same pattern as the agreement link, but with the privacy
                            // route.
                            NavUserAgreementDetailRoute.PRIVACY.navigate {
                                nav?.navigateTo(it)
                            }
                        },
                        color = Color(0xFF222735),
                        fontSize = 12.sp
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // The button is never disabled. Consent is checked only at click time, which is why
            // unchecked taps produce a toast instead of being ignored.
            Button(
                onClick = {
                    if (isAgree) onOneKeyLoginClick()
                    else "请先勾选同意".toast()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "本机号码一键登录", color = Color(0xFFCDCED4))
            }
            Spacer(Modifier.height(20.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Only the text is clickable, not the full-width row around it.
                Text(
                    text = "其他登录方式",
                    modifier = Modifier.clickable(onClick = onNavLoginScreen),
                    color = Color(0xFF26BCBE),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Uses the default empty mobile and operatorName, so the preview shows the fallback number text.
 */
@Preview
@Composable
private fun Preview() {
    OneKeyLoginDialog(
        onDismissRequest = {}
    )
}
