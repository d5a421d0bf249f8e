/*
 * Callback that hides the duplicate-resource prompt and asks the view model to add the current
 * restaurant to the travel plan. It passes the plan's summaryId and date and the optional preId.
 * Messages go to RestaurantToastMessage, and completion goes to RestaurantAddSuccess.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel

class RestaurantAddToPlan(
    private val vm: RestaurantViewModel,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentRestaurantState: MutableState<Restaurant?>,
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        isShowDuplicateResource.value = false
        // When no restaurant is selected, or the selected one has a null id, nothing is sent and
        // only the prompt closes.
        if (currentRestaurantState.value?.id != null) {
            vm.addRestaurantToTravelPlan(
                summaryId,
                date,
                preId,
                currentRestaurantState.value?.id!!,
                RestaurantToastMessage,
                RestaurantAddSuccess(navController)
            )
        }
    }
}
