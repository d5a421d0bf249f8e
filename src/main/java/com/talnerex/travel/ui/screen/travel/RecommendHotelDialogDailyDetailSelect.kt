/*
 * Provides a day-detail selection handler that ignores its argument and does nothing.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetail

internal object RecommendHotelDialogDailyDetailSelect : Function1<TravelDailyDetail, Unit> {
    override fun invoke(it: TravelDailyDetail) {
    }
}
