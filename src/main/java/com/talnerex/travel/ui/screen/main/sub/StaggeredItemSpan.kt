/*
 * Turns a per-plan span function into an index-based one by reading the plan at that index from
 * the captured list.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.talnerex.travel.data.model.TravelPlanDetail

internal class StaggeredItemSpan(
    private val span: (TravelPlanDetail) -> StaggeredGridItemSpan,
    private val items: List<TravelPlanDetail>
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan {
        // An index outside the captured list throws IndexOutOfBoundsException.
        val item = items[index]
        return span.invoke(item)
    }
}
