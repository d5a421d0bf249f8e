/*
 * Tells whether the last list item is currently visible on screen.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.foundation.lazy.LazyListState

/**
 * With an empty list this compares null to -1, so it gives false.
 */
fun lastItemVisible(listState: LazyListState): Boolean =
    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1
