/*
 * Applies a pick from the travel selection dialog: it stores the plan as current, copies its
 * destination region id into the global manager, requests that region's introduction, and closes
 * the dialog.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalRegionIdManager
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import com.talnerex.travel.utils.toJSON

private class SelectTravelAction(
    private val travel: TravelPlanDetail,
    private val vm: MyTravelViewModel,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
    private val showTravelSelectedDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        travelPlanDetail.value = travel
        XLog.d("当前选择行程：" + travel.toJSON(true))
        // Set even when the id is null, so a previous pick's region id does not remain.
        GlobalRegionIdManager.regionId = travelPlanDetail.value?.travelPlanSummaryInfo?.destinationRegionId
        XLog.d("当前全局的目的地id   " + GlobalRegionIdManager.regionId)
        // With no id, only a toast is shown and no request is made; the dialog still closes below.
        if (travel.travelPlanSummaryInfo?.destinationRegionId == null) {
            toast("目的地 ID 为空")
        } else {
            vm.regionIntroduction(travel.travelPlanSummaryInfo?.destinationRegionId!!)
        }
        showTravelSelectedDialog.value = false
    }
}
