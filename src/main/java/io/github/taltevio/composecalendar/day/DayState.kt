/*
 * Wraps a Day with a selection state, and every Day member delegates to the wrapped day.
 */
package io.github.taltevio.composecalendar.day

import io.github.taltevio.composecalendar.selection.SelectionState

data class DayState<out T : SelectionState>(
    private val day: Day,
    val selectionState: T,
) : Day by day
