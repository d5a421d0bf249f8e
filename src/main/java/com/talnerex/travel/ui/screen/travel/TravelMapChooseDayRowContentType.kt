/*
 * Gives the lazy row a content type of null for every day index.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.TravelDailyDetailInfo

/** item contentType（始终为 null） */
private class TravelMapChooseDayRowContentType(private val items: List<TravelDailyDetailInfo>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index throws here.
        items[index]
        return null
    }
}
