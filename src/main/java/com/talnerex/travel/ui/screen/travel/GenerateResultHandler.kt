/*
 * Routes a generated travel plan to the next step. The handler first marks generation finished,
 * then pops back when the plan or its id is missing. It navigates straight to the new travel when
 * there is no destination region. Otherwise it passes the region id to vm.recommendHotelList with
 * a callback, which either navigates or fills the shared hotel list and opens the dialog.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.toast

/**
 * 生成结果处理器
 */
internal class GenerateResultHandler(
    private val nav: NavController,
    private val isFinished: MutableState<Boolean>,
    private val currentTravelId: MutableState<Long?>,
    private val vm: CreateTravelLoadingViewModel,
    private val recommendHotelList: SnapshotStateList<Hotel>,
    private val showRecommendHotelDialog: MutableState<Boolean>
) : (TravelPlanDetail?) -> Unit {
    override fun invoke(detail: TravelPlanDetail?) {
        //已结束，即使推荐酒店了，也需要停止加载中。
        isFinished.value = true

        if (detail == null) {
            "生成失败，稍后再试".toast()
            nav.popBackStack()
            return
        }
        // The id is kept in shared state so that both the navigation below and the later callback
        // read the same value.
        currentTravelId.value = detail.travelPlanSummaryInfo?.id
        if (currentTravelId.value == null) {
            "生成失败，请稍候再试".toast()
            nav.popBackStack()
            return
        }
        "行程生成成功".toast()

        if (detail.travelPlanSummaryInfo?.destinationRegionId == null) {
            nav.toNewTravelScreen(currentTravelId.value!!)
            return
        }

        //推荐酒店
        val destinationRegionId = detail.travelPlanSummaryInfo!!.destinationRegionId!!
        vm.recommendHotelList(destinationRegionId) { hotelList ->
            if (hotelList == null || hotelList.isEmpty()) {
                nav.toNewTravelScreen(currentTravelId.value!!)
                return@recommendHotelList
            }

            //展示推荐酒店
            recommendHotelList.clear()
            recommendHotelList.addAll(hotelList)
            showRecommendHotelDialog.value = true
        }
    }
}
