package com.talnerex.travel.ui.screen.login.components

import androidx.compose.runtime.Composable

/**
 * 用户协议/隐私政策声明弹窗
 */
@Suppress("ktlint:standard:function-naming")
internal val LicenseAndPrivacyPopLambda3: @Composable () -> Unit = { LicenseAndPrivacyPop() }
