/*
 * Toggles the user's collect status on a travel plan, reading the shared plan-detail state inside
 * a launched coroutine.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CollectToggleAction(
    private val scope: CoroutineScope,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val vm: MyTravelViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Read when the coroutine runs; if the detail, its social info or the flag is null,
            // nothing is called.
            val isCollected = travelPlanDetail.value?.socialInformation?.currentUserCollectStatus
                ?: return@launch
            if (isCollected) vm.cancelCollect() else vm.collect()
        }
    }
}
