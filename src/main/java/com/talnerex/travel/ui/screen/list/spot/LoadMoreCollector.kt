package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.State
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

// Loads the next page once the last item is visible and the list already has content.
fun collector(it: Boolean, scenicSpotList: State<List<ScenicSpot>>, vm: SpotViewModel) {
    // The non-empty check stops an empty first page from triggering a load-more before the initial
    // load has filled the list.
    if (it && scenicSpotList.value.isNotEmpty()) {
        vm.loadMoreSpotList()
    }
}
