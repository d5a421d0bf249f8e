/*
 * Renders one day chip in the lazy row, labelled from the day's index, selected when its position
 * equals currentChooseIndex, and passing that position to the click callback.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnerex.travel.data.model.TravelDailyDetailInfo

/** Day 项 */
private class TravelMapChooseDayRowItemContent(
    private val items: List<TravelDailyDetailInfo>,
    private val currentChooseIndex: Int,
    private val onItemClick: (Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        val day = items[index]
        // A null day index shows as DAY 1.
        TravelMapChooseDayItem(
            "DAY ${day.index ?: 1}",
            index == currentChooseIndex,
            { onItemClick(index) }
        )
    }
}
