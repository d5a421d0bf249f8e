/*
 * Adapts a per-item span function to the index-based form, passing the grid's span scope through
 * unchanged.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class LazyGridItemSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        // The index must lie within items, or the list lookup throws.
        return span.invoke(p1, items[p2])
    }
}
