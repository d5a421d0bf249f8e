/*
 * Pairs a node with its restaurant-or-spot join callback as a no-argument action.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

internal class RestaurantOrSpotJoinAction(
    private val onRestaurantOrSpotJoinToTravel: (TravelDailyDetail) -> Unit,
    private val travelNodeItem: TravelDailyDetail
) : () -> Unit {
    /**
     * Each call hands the stored node to the callback.
     */
    override fun invoke() = onRestaurantOrSpotJoinToTravel(travelNodeItem)
}
