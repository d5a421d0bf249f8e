/*
 * Callback that stores an edited daily list in the view model under the current date. It is gated
 * by isSaving, which SaveFailed and SaveSucceeded reset to false.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.ui.screen.travel.viewmodel.EditRouteViewModel

internal class SaveDailyList(
    private val current: Pair<String, List<Pair<Int, TravelDailyDetail>>>?,
    private val isSaving: MutableState<Boolean>,
    private val vm: EditRouteViewModel
) : (List<Pair<Int, TravelDailyDetail>>) -> Unit {
    override fun invoke(it: List<Pair<Int, TravelDailyDetail>>) {
        // While isSaving is true, incoming lists are dropped and the view model is not updated.
        if (!isSaving.value) {
            // The date is the first element of current, and a null current means the list is
            // discarded.
            current?.first?.let { date ->
                vm.setDailyList(date, it)
            }
        }
    }
}
