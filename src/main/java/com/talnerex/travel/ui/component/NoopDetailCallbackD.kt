/*
 * Defines a detail callback that takes an item and has no effect.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.TravelDailyDetail

private object NoopDetailCallbackD : (TravelDailyDetail) -> Unit {
    override fun invoke(item: TravelDailyDetail) = Unit
}
