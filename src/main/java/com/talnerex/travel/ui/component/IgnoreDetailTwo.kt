/*
 * Do-nothing callback object taking a travel daily detail and returning Unit.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

internal object IgnoreDetailTwo : (TravelDailyDetail) -> Unit {
    override fun invoke(detail: TravelDailyDetail) {
    }
}
