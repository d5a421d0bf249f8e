/*
 * Computes each tap's new selection list from the current list and the mode, then writes it only
 * after confirmSelectionChange approves. Because the list is snapshot state, writing it recomposes
 * every day that reads isDateSelected.
 */
package io.github.taltevio.composecalendar.selection

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * Selection that follows [selectionMode]. In [SelectionMode.Period] the first tap starts a range and
 * the second one ends it (the list then holds every day of the range, in order); a third tap starts
 * again. Every change is offered to [confirmSelectionChange] first and kept only if it returns true.
 */
@Stable
class DynamicSelectionState(
    private val confirmSelectionChange: (newValue: List<LocalDate>) -> Boolean = { true },
    selection: List<LocalDate> = emptyList(),
    selectionMode: SelectionMode = SelectionMode.Single,
) : SelectionState {

    var selection by mutableStateOf(selection)
        private set

    var selectionMode by mutableStateOf(selectionMode)

    override fun isDateSelected(date: LocalDate): Boolean = date in selection

    override fun onDateSelected(date: LocalDate) {
        val newValue = when (selectionMode) {
            // Returns before the confirmation callback, so the callback never sees the tap.
            SelectionMode.None -> return
            SelectionMode.Single -> if (selection == listOf(date)) emptyList() else listOf(date)
            // Toggles one date; the list keeps the order of the taps, not date order.
            SelectionMode.Multiple -> if (date in selection) selection - date else selection + date
            SelectionMode.Period -> {
                // Exactly one date means a range is half chosen; an empty list or several dates
                // start anew. A one-day range cannot remain, because tapping the start again
                // clears it.
                val start = selection.singleOrNull()
                when {
                    start == null -> listOf(date) // nothing or a whole range chosen: start again
                    start == date -> emptyList()
                    else -> {
                        // The ends are ordered first: a start on the 10th and a tap on the 7th
                        // give the 7th, 8th, 9th and 10th.
                        val (from, to) = if (date < start) date to start else start to date
                        generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.toList()
                    }
                }
            }
        }
        if (confirmSelectionChange(newValue)) selection = newValue
    }
}
