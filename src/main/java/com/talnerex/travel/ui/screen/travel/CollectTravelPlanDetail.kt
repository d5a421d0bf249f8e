/*
 * Handles each emitted travel plan detail in turn. It stores the detail in Compose state,
 * publishes the destination region id to a global holder, and re-points the selected day at the
 * new detail. It also asks the view model for more data: the plan user's status for community
 * plans, and the introduction of the destination region when one is present.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.global.GlobalRegionIdManager
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import com.talnerex.travel.utils.toJSON

/** 采集行程详情Flow，并同步更新各状态与全局目的地区等。 */
internal suspend fun collectTravelPlanDetail(
    vm: MyTravelViewModel,
    isCommunity: Boolean,
    travelPlanDetailState: MutableState<TravelPlanDetail?>,
    currentDailyDetailInfoState: MutableState<TravelDailyDetailInfo?>,
) {
    vm.travelPlanDetail.collect { travelPlanDetail ->
        travelPlanDetailState.value = travelPlanDetail
        XLog.d("当前travelPlanDetail   ${travelPlanDetailState.value.toJSON(true)}")

        // A null plan or a missing destination sets the global region id to null, which wipes any
        // earlier value.
        GlobalRegionIdManager.regionId = travelPlanDetailState.value?.travelPlanSummaryInfo?.destinationRegionId

        XLog.d("当前全局的目的地id   ${GlobalRegionIdManager.regionId}")

        // 社区行程才查用户状态
        if (isCommunity) {
            travelPlanDetail?.userInfo?.uid?.let { uid ->
                vm.getUserStatus(uid)
            }
        }

        // 如果已选择日期，则更新为新详情中同一日期的日详情
        currentDailyDetailInfoState.value?.let {
            // The selected day is matched by date. If the new plan has no day with that date, the
            // old selection stays.
            travelPlanDetailState.value?.travelPlanDailyInfoList?.find { it1 -> it1.date == it.date }?.let { found ->
                currentDailyDetailInfoState.value = found
            }
        }

        // 行程详情获取到后再拉取目的地介绍
        travelPlanDetailState.value?.travelPlanSummaryInfo?.destinationRegionId?.let { destinationId ->
            vm.regionIntroduction(destinationId)
        }
    }
}
