/*
 * Renders the restaurant entry of the animated add-plan menu and wires its tap to a
 * FoodMenuItemClick. That handler gets this class's item, preId, NavController and shared
 * menu-visibility state unchanged, and does the navigating and menu closing.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetail

internal class FoodMenuItemContent(
    private val item: TravelDailyDetail,
    private val preId: Long?,
    private val nav: NavController,
    private val showAddTravelPlanMenu: MutableState<Boolean>
) {
    // Content of the animated "add plan" menu entry for restaurants
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // A new click handler is created each time this runs, and iconSize is set explicitly to 15
        // dp.
        AddPanelMenuItem(
            title = "餐饮",
            painter = painterResource(R.drawable.ic_food),
            iconSize = 15.dp,
            color = Color(0xFFE6A65C),
            onClick = FoodMenuItemClick(
                item,
                preId,
                nav,
                showAddTravelPlanMenu
            )
        )
    }
}
