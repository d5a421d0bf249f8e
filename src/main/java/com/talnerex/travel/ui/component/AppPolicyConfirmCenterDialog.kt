/*
 * Shows a centered consent dialog that explains how the app uses location, device data and the
 * phone number, with links to the user agreement and the privacy policy. Every user action goes to
 * a callback that the caller supplies. The dialog holds no state, so the caller decides when to
 * stop composing it after onCancel, onConfirm or onDismissRequest. Layout and chrome are handed to
 * MyDialog through its bottom and content slots.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 确认用户协议弹框
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppPolicyConfirmCenterDialog(
    modifier: Modifier = Modifier,
    title: String = "温馨提示",
    onDismissRequest: () -> Unit,
    onClickAgreement: () -> Unit = {},
    onClickPrivacy: () -> Unit = {},
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // The title is shown and the close icon is hidden. Both dismiss flags are passed as false, so
    // the two buttons are meant to be the way out, rather than back press or a tap outside.
    MyDialog(
        modifier = modifier,
        title = title,
        contentAlignment = Alignment.Center,
        isShowTitle = true,
        isShowClose = false,
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        onDismissRequest = onDismissRequest,
        bottom = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Both buttons take weight 1f around a fixed 14dp spacer, so they split the
                // leftover width equally: in a 300dp row each gets (300 - 14) / 2 = 143dp.
                OutlinedButton(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    onClick = { onCancel() }
                ) {
                    Text("取消")
                }
                Spacer(modifier = Modifier.width(14.dp))
                // copy keeps every default button color and swaps only the container color to
                // black for the confirm action.
                Button(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    onClick = { onConfirm() },
                    colors = ButtonDefaults.buttonColors().copy(containerColor = Color.Black)
                ) {
                    Text("阅读并同意")
                }
            }
        },
        content = {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each numbered point is its own Text, stacked with no spacing between them, so
                // each one starts on a new line at the same 14sp size.
                Text(
                    text = "感谢您对应途的信任，为了您更好的使用应途，特说明如下:",
                    fontSize = 14.sp
                )
                Text(
                    text = "1、基于您的授权，我们会获取您的位置信息，用以提供更精准的旅行目的地规划，并可以直接发起App内导航规划，您有权拒绝授权。",
                    fontSize = 14.sp
                )
                Text(
                    text = "2、为向您提供精准的推送服务，我们会收集您的设备信息，包括设备型号、系统版本、网络类型、设备唯一标识符等，并使用这些信息来识别您的设备，以便向您提供精准的推送服务（如别的用户关注了您等信息），但我们不会储存您这些隐私信息。",
                    fontSize = 14.sp
                )
                Text(
                    text = "3、为便捷您的使用，在登录时我们会基于运营商获取您的手机号码做快捷一键登录认证，您可以拒绝授权，使用自助输入手机号获取验证码方式登录。",
                    fontSize = 14.sp
                )
                Text(
                    text = "4、我们会采取业界先进的安全措施保护您的信息安全。",
                    fontSize = 14.sp
                )
                Text(
                    text = "5、您可以在应用内查询、修改、注销您的个人账户信息。",
                    fontSize = 14.sp
                )
                // FlowRow wraps the closing sentence and its links onto more lines when the width
                // runs out, instead of clipping them.
                FlowRow {
                    Text(
                        text = "具体详细信息可跳转查看",
                        fontSize = 14.sp
                    )
                    // Only the two bracketed titles are clickable. They are bold and 16sp, 2sp
                    // larger than the text around them, which marks them as links.
                    Text(
                        text = "《用户协议》",
                        modifier = Modifier
                            .clickable { onClickAgreement() },
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                    Text(
                        text = "与",
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                    Text(
                        text = "《隐私政策》",
                        modifier = Modifier
                            .clickable { onClickPrivacy() },
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                }
            }
        }
    )
}

/**
 * The preview passes only the required onDismissRequest, so every other callback is an empty
 * default and the title uses its default text.
 */
@Preview
@Composable
private fun Preview() {
    AppPolicyConfirmCenterDialog(
        onDismissRequest = {}
    )
}
