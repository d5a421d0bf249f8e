/*
 * Defines the app's shared colors. Theme.kt maps them into the Material color scheme, and screens
 * also use them directly.
 */
package com.talnerex.travel.ui.theme

import androidx.compose.ui.graphics.Color

val primaryColor = Color(0xFF323232)
val secondaryColor = Color(0xFF9E9E9E)
val backgroundColor = Color(0xFFF6F6F6)

// 分割线、卡片边框
val dividerColor = Color(0xFFEEEEEE)

// 加载中的占位块
val shimmerColor = Color(0xFFE6E6E6)
