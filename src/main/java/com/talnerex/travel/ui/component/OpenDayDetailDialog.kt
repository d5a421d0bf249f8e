/*
 * Callback that closes the tour time picker and then reloads the day-detail dialog's data.
 * Invoking it clears the picker state at once, then launches a coroutine in the given scope that
 * queries the repository and writes the result into the shared dialog state.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpenDayDetailDialog(
    private val scope:CoroutineScope,
    private val showTourTimePicker:MutableState<TravelDailyDetail?>,
    private val currentDayItemDialogData:MutableState<TravelDailyDetail?>
):() -> Unit{
    override fun invoke() {
        // 关闭时间选择Dialog
        // 同时加载行程数据
        showTourTimePicker.value = null
        scope.launch {
                try {
                    // The id is taken from the dialog's current plan detail; if the dialog state,
                    // plan detail or id is missing, the !! throws, the catch prints it and the
                    // state stays unchanged.
                    val resp = TravelRepo.detailQuery(currentDayItemDialogData.value?.travelPlanDetail?.id!!)
                    val detail = resp.dataOrNull()
                    delay(200)
                    currentDayItemDialogData.value = detail
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

}
