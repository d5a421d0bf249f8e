/*
 * Flips the shared add-plan menu visibility on each call, so an open menu becomes closed and a
 * closed one opens.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

internal class DayTravelPanelAddPlanToggle(
    private val showAddPlanMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAddPlanMenu.value = !showAddPlanMenu.value
    }
}
