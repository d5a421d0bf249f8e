/*
 * Collects end-of-list flags and asks the view model for the next hotel page on a true value.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.State
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreOnScrollEnd(
    private val vm: HotelViewModel,
    private val list: State<List<Hotel>>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // With an empty list, a true flag is ignored; otherwise each true value logs the time and
        // loads once.
        if (value && hotelListValue(list).isNotEmpty()) {
            XLog.d("滑动到底部  ${System.currentTimeMillis()}")
            vm.loadMoreHotelList()
        }
    }
}
