/*
 * Binds a hotel node to its join callback, giving a no-argument action.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

internal class HotelJoinAction(
    private val onHotelJoinToTravel: (TravelDailyDetail) -> Unit,
    private val travelNodeItem: TravelDailyDetail
) : () -> Unit {
    /**
     * Each call passes the same stored node to the callback.
     */
    override fun invoke() = onHotelJoinToTravel(travelNodeItem)
}
