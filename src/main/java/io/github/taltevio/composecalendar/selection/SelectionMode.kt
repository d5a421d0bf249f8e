/*
 * DynamicSelectionState.onDateSelected branches on each of these four values.
 */
package io.github.taltevio.composecalendar.selection

/**
 * How a tap on a day changes the selection: not at all, one day, any set of days, or a range.
 */
enum class SelectionMode {
    None, Single, Multiple, Period,
}
