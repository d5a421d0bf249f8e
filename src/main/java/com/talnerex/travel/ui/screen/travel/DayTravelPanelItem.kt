/*
 * Draws one reorderable day-plan card. It attaches a long-press drag handle that gives haptic
 * feedback at start and stop, tints the card while it is dragged, and routes deletes through a
 * remembered handler.
 */
package com.talnerex.travel.ui.screen.travel

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talnerex.travel.data.model.TravelDailyDetail
import kotlin.Pair
import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class DayTravelPanelItem(
    private val index: Pair<Int, TravelDailyDetail>,
    private val onDeleteClick: (Long) -> Unit,
    private val dirty: Int,
    private val view: View,
) {
    @Composable
    operator fun invoke(scope: ReorderableCollectionItemScope, z: Boolean) {
        val data = index.second
        // longPressDraggableHandle is only available inside the reorderable item scope, hence the
        // with block.
        val modifier = with(scope) {
            Modifier.longPressDraggableHandle(
                onDragStarted = DayTravelPanelDragHaptic(view),
                onDragStopped = DayTravelPanelDragStartHaptic(view),
            )
        }
        // z is the dragging flag passed in from ReorderableItem: the card turns grey while dragged
        // and is white otherwise.
        val containerColor = if (z) Color(0xFFE3E3E3) else Color.White
        // Remembered per callback, so the card receives a stable instance across recompositions
        // unless onDeleteClick changes.
        val deleteClick = remember(onDeleteClick) {
            DayTravelPanelDeleteHandler(onDeleteClick)
        }
        DayTravelPanelCard(
            detail = data,
            background = containerColor,
            modifier = modifier,
            onDeleteClick = deleteClick,
        )
    }
}
