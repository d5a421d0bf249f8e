/*
 * Returns true when the last visible item is the list's final one, e.g. index 19 of 20 items; with
 * no items, null never equals -1, so it returns false.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.foundation.lazy.LazyListState

class IsLastItemVisible(private val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        return lastItem?.index == listState.layoutInfo.totalItemsCount - 1
    }
}
