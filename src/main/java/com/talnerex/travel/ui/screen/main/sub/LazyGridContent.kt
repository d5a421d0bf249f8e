/*
 * Fills a lazy staggered grid from state-held travel plans. Each plan gets one card, and tapping a
 * card navigates to the community route with that plan's summary id. When the has-more state is
 * false, a full-width footer closes the list.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.router.LocalNavController

internal class LazyGridContent(
    private val listState: State<List<TravelPlanDetail>>,
    private val hasMoreState: State<Boolean>
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(scope: LazyStaggeredGridScope) {
        // The list is read once, so every item lambda indexes this same snapshot rather than a
        // later value of the state.
        val items = listState.value
        // No key is given, so items are identified by position; inserting or removing a plan
        // shifts the identity of every later card.
        scope.items(
            count = items.size,
            key = null,
            contentType = { index ->
                items[index]
                null
            },
            span = null
        ) {
            // Read inside the item lambda because composition locals are only available within
            // composable content.
            val navController = LocalNavController.current
            MyTravelItem(travelPlanDetail = items[it]) {
                // If a plan has no summary info, the id is interpolated as the text "null" in the
                // route.
                navController.navigate("community?travelPlanId=${items[it].travelPlanSummaryInfo?.id}")
            }
        }

        // Full-width footer once there is nothing more to load
        if (!hasMoreState.value) {
            scope.item(
                span = StaggeredGridItemSpan.FullLine
            ) {
                Text("没有更多了", Modifier.padding(20.dp), color = Color(0xFF9E9E9E), textAlign = TextAlign.Center)
            }
        }
    }
}
