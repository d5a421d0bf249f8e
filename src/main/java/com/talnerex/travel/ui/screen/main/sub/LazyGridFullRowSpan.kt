/*
 * Provides a span function that makes a lazy grid item take two columns.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal data object LazyGridFullRowSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan {
        // The scope is ignored and the span is fixed at two, so the item fills the row only when
        // the grid has two columns.
        return GridItemSpan(2)
    }
}
