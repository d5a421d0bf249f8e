/*
 * Declares a bundled font resource, a second lowercase name for it, and default text sizes shared
 * through MyTravelTheme.
 */
package com.talnerex.travel.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

// 数字、天数等使用的鸿蒙字体
val HarmonyOSFont = Font(R.font.harmonyos_sans)

// 同一字体的小写名称
@get:JvmName("getHarmonyOSFontLowerCase")
val harmonyOSFont = HarmonyOSFont

/**
 * Sizes rise through 12, 14, 16, 18, 20 and 24 sp. copy can override any one of them.
 */
data class FontSizes(
    val fontSmall: TextUnit = 12.sp,
    val fontMedium: TextUnit = 14.sp,
    val fontLarge: TextUnit = 16.sp,
    val fontXLarge: TextUnit = 18.sp,
    val font2XLarge: TextUnit = 20.sp,
    val font3XLarge: TextUnit = 24.sp,
)

object MyTravelTheme {
    val fontSizes = FontSizes()
}
