/*
 * Renders the hotel entry of the animated add-plan menu and wires its tap to a HotelMenuItemClick.
 * That handler gets this class's item, preId, NavController and shared menu-visibility state
 * unchanged, and does the navigating and menu closing.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetail

internal class HotelMenuItemContent(
    private val item: TravelDailyDetail,
    private val preId: Long?,
    private val nav: NavController,
    private val showAddTravelPlanMenu: MutableState<Boolean>
) {
    // Content of the animated "add plan" menu entry for hotels
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // No iconSize is passed, so AddPanelMenuItem's default icon size applies.
        AddPanelMenuItem(
            title = "住宿",
            painter = painterResource(R.drawable.ic_hotel),
            color = Color(0xFF6FA5D6),
            onClick = HotelMenuItemClick(
                item,
                preId,
                nav,
                showAddTravelPlanMenu
            )
        )
    }
}
