/*
 * Collects last-item-visible signals and asks the community view model to load the next page when
 * the bottom is reached.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.runtime.State
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.ui.screen.main.vm.CommunityViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreOnBottom(
    private val vm: CommunityViewModel,
    private val listState: State<List<TravelPlanDetail>>
) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // An empty list never triggers loadMore; only a true value with items present does.
            if (listState.value.isNotEmpty()) {
                XLog.d("滑动到底部  ${System.currentTimeMillis()}")
                vm.loadMore()
            }
        }
    }
}
