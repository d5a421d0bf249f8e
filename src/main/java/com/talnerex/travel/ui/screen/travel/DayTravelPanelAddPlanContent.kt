/*
 * Renders the add-plan card for a day's lazy list and decides whether the card's hotel option
 * shows. The card's click is wired to a toggle of the menu-visibility MutableState passed in, so
 * the card and the toggle read and write the same value.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.ui.component.TravelAddPlanCard

internal class DayTravelPanelAddPlanContent(
    private val travelDailyDetailInfo: TravelDailyDetailInfo?,
    private val onAddSceneClick: () -> Unit,
    private val onAddRestaurantClick: () -> Unit,
    private val onAddHotelClick: () -> Unit,
    private val showAddPlanMenu: MutableState<Boolean>,
    private val dirty: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the state here makes this composable recompose when the toggle flips it.
        val showMenu = showAddPlanMenu.value
        // True only when detail info exists and no plan has resourceType 1. A null plan list
        // counts as having none, and null info gives false. For example, types [2, 3] give true
        // and [1, 2] give false.
        val isShowRestaurant = travelDailyDetailInfo?.let {
            it.travelPlanDetailList?.none { e -> e.resourceType == 1 } ?: true
        } ?: false
        // Keyed on the state object, so the same toggle instance is reused across recompositions.
        val toggleMenu = remember(showAddPlanMenu) {
            DayTravelPanelAddPlanToggle(showAddPlanMenu)
        }
        TravelAddPlanCard(
            showAddPanelMenu = showMenu,
            showHotel = isShowRestaurant,
            onAddSceneClick = onAddSceneClick,
            onAddRestaurantClick = onAddRestaurantClick,
            onAddHotelClick = onAddHotelClick,
            onClick = toggleMenu,
        )
    }
}
