/*
 * A single shared callback that accepts a daily travel detail and ignores it.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetail

/**
 * 「每日旅行详情」的无操作回调。
 */
internal object TravelDailyDetailNoOp : (TravelDailyDetail) -> Unit {
    override fun invoke(detail: TravelDailyDetail) = Unit
}
