/*
 * Acts as a flow collector for single-plan updates, ignores null emissions, and writes each update
 * back through modifyOneTravelInfo as a modified copy of the current list.
 */
package com.talnerex.travel.ui.screen.community

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.community.viewmodel.AuthorIndexViewModel
import kotlinx.coroutines.flow.FlowCollector

// Replaces the matching plan (by summary id) in the author's list when a single plan changes globally.
class TravelPlanDetailCollector(private val vm: AuthorIndexViewModel) : FlowCollector<TravelPlanDetail?> {
    override suspend fun emit(value: TravelPlanDetail?) {
        if (value != null) {
            XLog.d("全局单个行程对象变化: $value")
            if (vm.userTravelPlanList.value != null) {
                // Works on a copy, so the list held by the view model is not changed in place.
                val tmpList = vm.userTravelPlanList.value!!.toMutableList()
                // Two plans whose summary info or id is null also match, since null == null.
                val index = tmpList.indexOfFirst { it.travelPlanSummaryInfo?.id == value.travelPlanSummaryInfo?.id }
                if (index != -1) {
                    tmpList[index] = value
                }
                // Called even when no plan matched, passing an unchanged copy.
                vm.modifyOneTravelInfo(tmpList)
            }
        }
    }
}
