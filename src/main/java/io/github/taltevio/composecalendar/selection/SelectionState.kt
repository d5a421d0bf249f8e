/*
 * Both members default to doing nothing, so EmptySelectionState selects no date and ignores every
 * tap.
 */
package io.github.taltevio.composecalendar.selection

import java.time.LocalDate

/**
 * What a day reads and calls on its calendar's selection.
 */
interface SelectionState {
    fun isDateSelected(date: LocalDate): Boolean = false
    fun onDateSelected(date: LocalDate) = Unit
}

/**
 * A calendar without selection.
 */
object EmptySelectionState : SelectionState
