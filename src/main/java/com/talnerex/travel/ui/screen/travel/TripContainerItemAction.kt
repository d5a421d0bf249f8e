/*
 * A trip container item callback that ignores the daily detail it receives.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetailInfo

private data object TripContainerItemAction : (TravelDailyDetailInfo) -> Unit {
    override fun invoke(it: TravelDailyDetailInfo) {
    }
}
