/*
 * Returns the first element of an index/detail pair, so (3, detail) yields 3.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetail
import kotlin.Pair

internal object DayTravelPanelIndexSelector : (Pair<Int, TravelDailyDetail>) -> Int {
    override fun invoke(it: Pair<Int, TravelDailyDetail>): Int = it.first
}
