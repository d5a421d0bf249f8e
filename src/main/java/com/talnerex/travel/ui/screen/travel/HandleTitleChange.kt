/*
 * Skips the first title update and any blank title; otherwise it logs the title and asks the view
 * model to save it for the trip.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.elvishew.xlog.XLog
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelSettingViewModel

internal suspend fun handleTitleChange(
    title: String,
    vm: TravelSettingViewModel,
    tripId: String,
    firstLoadState: MutableState<Boolean>,
) {
    // The first call clears the flag, so only later non-blank titles get saved.
    if (firstLoadState.value || title.isBlank()) {
        firstLoadState.value = false
    } else {
        XLog.d("监听到文本发生变化 $title   发生时间:${System.currentTimeMillis()}")
        vm.changePlanTitle(tripId.toLong(), title)
    }
}
