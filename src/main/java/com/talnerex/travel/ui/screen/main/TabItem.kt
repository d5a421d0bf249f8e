/*
 * A tab's title and its selected and unselected drawable resource ids.
 */
package com.talnerex.travel.ui.screen.main

import androidx.annotation.DrawableRes

data class TabItem(val title:String, @DrawableRes val selectedIcon:Int, @DrawableRes val unSelectedIcon:Int)
