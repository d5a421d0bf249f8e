/*
 * A function object that closes the add-travel-plan menu by writing false to the shared visibility
 * state it was given.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState

internal class DismissAddTravelPlanMenu(
    private val showAddTravelPlanMenu: MutableState<Boolean>,

    ) : () -> Unit {

    override fun invoke() {
        showAddTravelPlanMenu.value = false
    }

}
