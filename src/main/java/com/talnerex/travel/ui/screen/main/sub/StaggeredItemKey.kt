/*
 * Adapts a per-plan key function to the index-based form a lazy grid expects, reading the plan
 * from the captured list.
 */
package com.talnerex.travel.ui.screen.main.sub

import com.talnerex.travel.data.model.TravelPlanDetail

internal class StaggeredItemKey(
    private val key: (TravelPlanDetail) -> Any,
    private val items: List<TravelPlanDetail>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key.invoke(item)
    }
}
