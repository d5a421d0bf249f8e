/*
 * Draws the list element at a given index inside a reorderable lazy list, reading it as a note
 * paired with strings and passing it with the view to OverviewPanelItem.
 */
package com.talnerex.travel.ui.screen.travel

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.Pair
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

// Renders one overview entry as a reorderable item keyed by the pair's first element.
private class OverviewItemContent(
    private val items: List<Any?>,
    private val reorderableLazyListState: ReorderableLazyListState,
    private val view: View,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, else the list lookup throws.
        val item = items[index] as Pair<NoteEntity, List<String>>

        // The NoteEntity acts as the drag key, so it should equal this entry's lazy list key.
        scope.ReorderableItem(reorderableLazyListState, item.first) {
            OverviewPanelItem(item, view)
        }
    }
}
