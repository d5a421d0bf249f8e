/*
 * Adapts a key function that takes an index and a day to the index-only key lambda a lazy list
 * expects.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetailInfo

/** item 稳定 key */
private class TravelMapChooseDayRowKey(
    private val key: (Int, TravelDailyDetailInfo) -> Any,
    private val items: List<TravelDailyDetailInfo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
