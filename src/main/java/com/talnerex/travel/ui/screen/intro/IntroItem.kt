package com.talnerex.travel.ui.screen.intro

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * One intro page: its picture, the two title lines on their colour, and the text below.
 */
data class IntroItem(
    @DrawableRes val imgRes: Int,
    val title: String,
    val subTitle: String,
    val titleBgColor: Color,
    val description: String
)
