/*
 * Supplies RowScope slot content, such as a button's label, that shows the decline text "不同意" in
 * black at 16 sp with medium weight W500.
 */
package com.talnerex.travel.ui.screen.login.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ktlint:standard:function-naming")
internal val LicenseAndPrivacyPopLambda1: @Composable RowScope.() -> Unit = {
    Text(text = "不同意", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.W500)
}
