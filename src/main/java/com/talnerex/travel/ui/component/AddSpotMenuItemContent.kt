/*
 * Renders the spot entry of the add-plan panel inside an animated visibility scope. Its click
 * action is a NavigateToSpotList built from the same day detail, previous id, navigator and menu
 * flag, which opens the spot list and then closes the panel.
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

internal class AddSpotMenuItemContent(
    private val item: TravelDailyDetail,
    private val preId: Long?,
    private val nav: NavController,
    private val showAddTravelPlanMenu: MutableState<Boolean>,
    ) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {

        // The green tint and spot icon are the only visual parts of this entry set here.
        AddPanelMenuItem(
            "景点",
            painterResource(id = R.drawable.ic_spot),
            color = Color(0xFF83BC88),
            onClick = NavigateToSpotList(item, preId ,nav, showAddTravelPlanMenu)
        )
    }

}
