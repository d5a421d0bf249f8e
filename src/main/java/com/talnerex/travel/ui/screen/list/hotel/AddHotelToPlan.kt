/*
 * Confirm action for the duplicate-resource dialog. It first hides the dialog, then asks the view
 * model to add the selected hotel to the plan, passing ToastMessage and AddHotelSuccess as the
 * callbacks.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel

internal class AddHotelToPlan(
    private val vm: HotelViewModel,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        isShowDuplicateResource.value = false
        // If no hotel or hotel id is set, nothing is requested, but the dialog still closes.
        if (currentHotel.value?.id != null) {
            vm.addHotelToTravelPlan(
                summaryId, date, preId, currentHotel.value?.id!!,
                ToastMessage, AddHotelSuccess(navController)
            )
        }
    }
}
