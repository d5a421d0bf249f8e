/*
 * Deletes one travel plan detail node and reports the outcome, and a true result also refreshes
 * the plan detail after onComplete.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.launch

fun MyTravelViewModel.deleteTravelNodeBody(
    travelNodeId: Long,
    onComplete: (Boolean) -> Unit = deleteTravelNodeOnCompleteIgnored
) {
    viewModelScope.launch {
        // If dataOrNull yields null, the let block is skipped and onComplete is not called.
        TravelRepo.deleteTripPlanDetail(travelNodeId).dataOrNull()?.let {
            if (it) {
                onComplete(it)
                refreshTravelPlanDetail()
            } else {
                onComplete(false)
            }
        }
    }
}
