/*
 * Toggles the user's like status on a travel plan, reading the shared plan-detail state inside a
 * launched coroutine.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LikeToggleAction(
    private val scope: CoroutineScope,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val vm: MyTravelViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Read when the coroutine runs; a null detail, social info or flag skips the call.
            val isLiked = travelPlanDetail.value?.socialInformation?.currentUserLikeStatus
                ?: return@launch
            if (isLiked) vm.cancelLike() else vm.like()
        }
    }
}
