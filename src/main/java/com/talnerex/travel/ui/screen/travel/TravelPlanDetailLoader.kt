/*
 * Copies each travel plan detail emitted by the view model into travelPlanDetail and sets
 * isLoading to false once a value arrives.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.travel.viewmodel.EditRouteViewModel

private class TravelPlanDetailLoader(
    private val vm: EditRouteViewModel,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val isLoading: MutableState<Boolean>
) {
    suspend fun load() {
        // load suspends for as long as this collection runs, and each later emission overwrites
        // the detail held in state.
        vm.travelPlanDetail.collect {
            travelPlanDetail.value = it
            isLoading.value = false
        }
    }
}
