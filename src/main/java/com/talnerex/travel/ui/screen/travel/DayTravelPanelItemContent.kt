/*
 * Lazy-list item content for day plans. It casts the entry at the given index to an index/detail
 * pair and wraps it in a ReorderableItem keyed by the pair's first value. It then draws a
 * DayTravelPanelItem with the dragging flag.
 */
package com.talnerex.travel.ui.screen.travel

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnerex.travel.data.model.TravelDailyDetail
import kotlin.Pair
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class DayTravelPanelItemContent(
    private val items: List<Any?>,
    private val reorderableLazyListState: ReorderableLazyListState,
    private val onDeleteClick: (Long) -> Unit,
    private val dirty: Int,
    private val view: View,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the entry is not a Pair, but the pair's type arguments are
        // not checked here. The index must also lie within items.
        val item = items[index] as Pair<Int, TravelDailyDetail>
        with(scope) {
            ReorderableItem(
                reorderableLazyListState,
                key = item.first,
            ) { isDragging ->
                DayTravelPanelItem(
                    index = item,
                    onDeleteClick = onDeleteClick,
                    dirty = dirty,
                    view = view,
                )(this, isDragging)
            }
        }
    }
}
