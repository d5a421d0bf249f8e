/*
 * Confirm handler for adding the selected scenic spot to a travel plan: it hides the
 * duplicate-resource dialog, then asks the view model to add the spot, toasting any message and
 * popping back on success.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

internal class AddSpotToPlanAction(
    private val vm: SpotViewModel,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentScenicSpot: MutableState<ScenicSpot?>,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
        // When no spot is selected or the spot has no id, only the dialog closes and nothing is
        // added.
        if (currentScenicSpot.value?.id != null) {
            vm.addSpotToTravelPlan(
               summaryId,
                date,
                preId,
                currentScenicSpot.value?.id!!,
                ToastMessageAction,
                AddSuccessPopBackAction(navController)
            )
        }
    }
}
