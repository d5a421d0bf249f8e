/*
 * Pairs a node with a navigation callback as a no-argument action.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

internal class NavigationClickAction(
    private val onNavigationClick: (TravelDailyDetail) -> Unit,
    private val travelNodeItem: TravelDailyDetail
) : () -> Unit {
    /**
     * Every invocation forwards the node fixed at construction.
     */
    override fun invoke() = onNavigationClick(travelNodeItem)
}
