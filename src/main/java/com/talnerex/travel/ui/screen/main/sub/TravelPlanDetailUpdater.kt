/*
 * Applies a changed travel plan to the community view model's list. It replaces the entry with the
 * same summary id in a copy and hands that copy back.
 */
package com.talnerex.travel.ui.screen.main.sub

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.main.vm.CommunityViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class TravelPlanDetailUpdater(val vm: CommunityViewModel) :
    FlowCollector<TravelPlanDetail?> {
    override suspend fun emit(value: TravelPlanDetail?) {
        // Null emissions are ignored.
        value?.let {
            XLog.d("全局单个行程对象变化: $value")
            val travelPlanDetails = vm.list.value.toMutableList()
            // Only the first match is replaced; if the incoming id is null, the first plan with a
            // null id matches.
            val index = travelPlanDetails.indexOfFirst {
                it.travelPlanSummaryInfo?.id == value.travelPlanSummaryInfo?.id
            }
            if (index != -1) {
                travelPlanDetails[index] = value
            }
            // The copy is passed even when no entry matched, so the list is resubmitted unchanged.
            vm.modifyOneTravelInfo(travelPlanDetails)
        }
    }
}
