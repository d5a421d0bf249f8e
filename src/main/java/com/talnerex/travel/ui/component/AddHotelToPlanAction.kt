/*
 * Runs as a click handler for adding the current hotel to a travel plan on one day. It closes the
 * duplicate-resource prompt and sends the add request only when a hotel id, a plan id and a date
 * are all present. On success it toasts and asks the travel view model to reload that plan's
 * detail.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel

class AddHotelToPlanAction(
    private val travelPlanId: Long?,
    private val data: TravelDailyDetailInfo,
    private val hotelViewModel: HotelViewModel,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
    private val vm: MyTravelViewModel
) : () -> Unit {

    override fun invoke() {
        // The flag is cleared before any check, so the prompt closes even when nothing is sent.
        isShowDuplicateResource.value = false
        // If any of the three values is null, the call is skipped without a toast or any other
        // message.
        if (currentHotel.value?.id != null && travelPlanId != null && data.date != null) {
            // The error message goes straight to toast, and success reloads detail for the same
            // travelPlanId.
            hotelViewModel.addHotelToTravelPlan(
                summaryId = travelPlanId,
                date = data.date!!,
                preId = null,
                resourceId = currentHotel.value?.id!!,
                onError = { toast(it) },
                onSuccess = {
                    toast("加入成功")
                    vm.travelPlanDetail(travelPlanId = travelPlanId)
                })
        }
    }
}
