package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 一键登录按钮文字
 */
@Suppress("ktlint:standard:function-naming")
internal val OneKeyLoginDialogLambda2: @Composable RowScope.() -> Unit = {
    Text(text = "一键登录")
}
