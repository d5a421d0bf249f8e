/*
 * Takes a stream of reached-bottom flags and, for each true flag, logs the current time and asks
 * the view model to load more restaurants.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.State
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel
import kotlinx.coroutines.flow.FlowCollector

class ReachedBottomCollector(
    private val vm: RestaurantViewModel,
    private val restaurants: State<List<Restaurant>>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False flags are skipped, and so is every flag while the list is empty, so an empty list
        // never asks for another page.
        if (value && restaurants.value.isNotEmpty()) {
            XLog.d("滑动到底部  ${System.currentTimeMillis()}")
            vm.loadMoreRestaurantList()
        }
    }
}
