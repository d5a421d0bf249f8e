package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.State
import com.talnerex.travel.data.model.TravelPlanDetail

private class LazyGridContent(
    private val listState: State<List<TravelPlanDetail>>,
    private val hasMoreState: State<Boolean>
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(scope: LazyStaggeredGridScope) {
        val items = listState.value
        scope.items(
            count = items.size,
            key = null,
            contentType = { index ->
                items[index]
                null
            },
            span = null
        ) {
            // Reads from the same snapshot captured above, keeping the count and the content in
            // step.
            YingTuTravelItem(travelPlanDetail = items[it])
        }

        // Full-width footer once there is nothing more to load
        if (!hasMoreState.value) {
            scope.item(
                span = StaggeredGridItemSpan.FullLine
            ) {
                loadingFooter()
            }
        }
    }
}
