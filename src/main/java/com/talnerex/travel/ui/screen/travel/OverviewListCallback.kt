/*
 * Passes each new overview list of number and text pairs to setOverviewList on the view model.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.travel.viewmodel.EditRouteViewModel

internal class OverviewListCallback(
    private val vm: EditRouteViewModel,
    private val isSaving: MutableState<Boolean>
) : (List<Pair<Int, String>>) -> Unit {
    override fun invoke(newList: List<Pair<Int, String>>) {
        // While isSaving is true, the list is dropped rather than queued, so that update is lost.
        if (!isSaving.value) vm.setOverviewList(
            newList
        )
    }
}
