/*
 * Backs the travel-creation loading screen. Each method launches a coroutine in viewModelScope,
 * calls TravelRepo, and reports results only through callbacks supplied by the caller. No state is
 * kept between calls, and a callback is skipped if the ViewModel is cleared first.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.launch

class CreateTravelLoadingViewModel : ViewModel() {

    fun create(
        createTravelPlan: CreateTravelPlanRequest,
        onError: (code: Int, message: String) -> Unit = { _, _ -> },
        onSuccess: (data: TravelPlanDetail) -> Unit = { _ -> },
    ) {
        viewModelScope.launch {
            // onComplete sends success data to onSuccess and the failure code and message to
            // onError. The third failure value is ignored.
            TravelRepo.createTravel(createTravelPlan)
                .onComplete(
                    success = { onSuccess(it) },
                    failure = { code, msg, _ -> onError(code, msg) },
                )
        }
    }

    fun recommendHotelList(regionId: Long, onSuccess: (List<Hotel>?) -> Unit) {
        viewModelScope.launch {
            val res = TravelRepo.recommendHotelListByRegionId(regionId)
            // Whatever dataOrNull yields, including null, goes to onSuccess, because this method
            // has no error callback.
            val list = res.dataOrNull()
            onSuccess(list)
        }
    }

    fun addHotelToTravel(
        summaryId: Long,
        hotelIds: List<Long>,
        onError: (msg: String) -> Unit,
        onSuccess: () -> Unit,) {
        viewModelScope.launch {
            var successCount = 0
            // Hotels are added one after another. A failed add does not stop the loop.
            for (hoteId in hotelIds) {
                val payload = TravelPlanDetailRequest(resourceId = hoteId, resourceType = 1, summaryId = summaryId)
                val success = TravelRepo.addTripPlanDetail(payload).dataOrNull()
                if (success != null) {
                    successCount++
                }
            }
            // With 3 ids and 2 successes, onError reports 2 added and 1 failed. An empty list
            // gives 0 == 0, so onSuccess runs.
            if (successCount == hotelIds.size) {
                onSuccess()
            } else {
                onError("成功添加 $successCount 个，失败 ${hotelIds.size - successCount} 个")
            }
        }
    }
}
