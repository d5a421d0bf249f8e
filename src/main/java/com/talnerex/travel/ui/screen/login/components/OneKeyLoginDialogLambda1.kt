/*
 * Builds the consent sentence of the one-key login dialog from a run of 12 sp Text pieces in a
 * FlowRow, so the sentence can wrap between pieces when the row runs out of width. The linking
 * words are grey (0xFF7D7D84). The three bracketed agreement titles use the default text color,
 * and each one is clickable and shows a toast.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.talnerex.travel.extension.toast

/**
 * 一键登录弹窗中的协议声明文本
 */
@Suppress("ktlint:standard:function-naming")
@OptIn(ExperimentalLayoutApi::class)
internal val OneKeyLoginDialogLambda1: @Composable FlowRowScope.() -> Unit = {
    Text(
        text = "登录即代表同意 ",
        color = Color(0xFF7D7D84),
        fontSize = 12.sp,
    )
    Text(
        text = "《中国移动认证服务条款》",
        modifier = Modifier.clickable {
            // Tapping the carrier authentication terms only shows a toast with their title, and no
            // page opens from here.
            toast("中国移动认证服务条款")
        },
        fontSize = 12.sp,
    )
    Text(
        text = "和",
        color = Color(0xFF7D7D84),
        fontSize = 12.sp,
    )
    Text(
        text = "《用户协议》",
        modifier = Modifier.clickable {
            // The user agreement link also answers a tap with a toast message alone.
            toast("跳转用户协议")
        },
        fontSize = 12.sp,
    )
    Text(
        text = "、",
        color = Color(0xFF7D7D84),
        fontSize = 12.sp,
    )
    Text(
        text = "《隐私政策》",
        modifier = Modifier.clickable {
            // The privacy policy link, like the others, only shows a toast.
            toast("跳转隐私政策")
        },
        fontSize = 12.sp,
    )
    Text(
        text = "并使用本机号码登录",
        color = Color(0xFF7D7D84),
        fontSize = 12.sp,
    )
}
