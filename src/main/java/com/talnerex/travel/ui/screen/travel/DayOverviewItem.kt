/*
 * Renders one reorderable day card. The pair's number becomes the "DAY n" title, and its text is
 * split on "->" into the stops shown. The whole card is a long-press drag handle: drag start and
 * drag stop play haptic feedback through HapticOnDrag and HapticOnPress. The background turns
 * light grey while the card is being dragged.
 */
package com.talnerex.travel.ui.screen.travel

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.talnerex.travel.ui.component.TravelDayOverview

import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class DayOverviewItem(
    private val pair: Pair<Int, String>,
    private val view: View
) {
    @Composable
    operator fun invoke(
        scope: ReorderableCollectionItemScope,
        isDragging: Boolean
    ) {
        TravelDayOverview(
            "DAY ${pair.first}",
            pair.second.split("->"),
            0.dp,
            if (isDragging) Color(0xFFE3E3E3) else Color.White,
            true,
            false,
            // The whole card acts as the long-press drag handle
            with(scope) {
                Modifier.longPressDraggableHandle(
                    onDragStarted = HapticOnDrag(view),
                    onDragStopped = HapticOnPress(view)
                )
            }
        )
    }
}
