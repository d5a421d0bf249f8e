/*
 * File-private no-argument action that forwards a stored node to a navigation callback.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private class SpotNavigationClickAction(
    private val onNavigationClick: (TravelDailyDetail) -> Unit,
    private val travelNodeItem: TravelDailyDetail
) : () -> Unit {
    /**
     * The node is fixed at construction, so repeated calls pass the same one.
     */
    override fun invoke() = onNavigationClick(travelNodeItem)
}
