/*
 * Collects trip detail updates, logs each one, and copies its summary title into a Compose state.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail

import kotlinx.coroutines.flow.FlowCollector

internal class TravelDetailTitleCollector constructor(
    private val titleState: MutableState<String>,
) : FlowCollector<TravelPlanDetail?> {
    override suspend fun emit(value: TravelPlanDetail?) {
        XLog.d("监听到对象发生变化 $value")

        // A null detail, summary or title becomes an empty string.
        val title = value?.travelPlanSummaryInfo?.title ?: ""
        titleState.value = title
    }
}
