/*
 * Does nothing with a daily detail item, where a handler is required.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

object IgnoreTravelDailyDetail : (TravelDailyDetail) -> Unit {
    override fun invoke(item: TravelDailyDetail) {
    }
}
