/*
 * A suspending step that logs, waits one second, and then asks the view model to check day -1.
 */
package com.talnerex.travel.ui.screen.travel

import com.elvishew.xlog.XLog
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel
import kotlinx.coroutines.delay

class TravelMapOneDayCheck(
    private val vm: TravelMapViewModel,
) {
    suspend operator fun invoke() {
        XLog.d("详情获取完，处理默认点击总览")
        // If the caller's coroutine is cancelled during this delay, checkOneDay is never called.
        delay(1000)
        vm.checkOneDay(-1)
    }
}
