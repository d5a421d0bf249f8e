/*
 * Reports whether the list is scrolled to its end. With 20 items it is true once index 19 is
 * visible, and it is false when nothing is visible.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.foundation.lazy.LazyListState

internal class LastItemVisible(
    private val listState: LazyListState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        return lastVisibleItem.index == listState.layoutInfo.totalItemsCount - 1
    }
}
