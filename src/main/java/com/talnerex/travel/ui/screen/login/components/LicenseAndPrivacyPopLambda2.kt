/*
 * Supplies RowScope slot content that shows the agree text "同意" at 16 sp with weight W500.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * No color is passed, so this text takes its color from the style and content color of the caller.
 */
@Suppress("ktlint:standard:function-naming")
internal val LicenseAndPrivacyPopLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = "同意",
        fontSize = 16.sp,
        fontWeight = FontWeight.W500,
    )
}
