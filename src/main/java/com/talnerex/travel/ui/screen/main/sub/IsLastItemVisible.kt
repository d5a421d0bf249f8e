/*
 * A Boolean supplier that reports whether the staggered grid's final item is on screen.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

internal class IsLastItemVisible(private val  staggeredListState: LazyStaggeredGridState) :
    () -> Boolean {
    override fun invoke(): Boolean {
        val lastItemInfo = staggeredListState.layoutInfo.visibleItemsInfo.lastOrNull()
        // On an empty grid lastOrNull gives null and the count minus one is -1, so null == -1
        // yields false.
        return lastItemInfo?.index == staggeredListState.layoutInfo.totalItemsCount - 1
    }
}
