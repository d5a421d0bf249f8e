/*
 * Builds a month grid from a CalendarState. The month header can change monthState.currentMonth,
 * which recomposes the grid, and every cell hands its date and the shared selection state to
 * dayContent. The grid always spans six weeks that start on Monday, so it begins before the
 * month's first day and ends after its last.
 */
package io.github.taltevio.composecalendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.github.taltevio.composecalendar.day.CalendarDay
import io.github.taltevio.composecalendar.day.DayState
import io.github.taltevio.composecalendar.header.DefaultMonthHeader
import io.github.taltevio.composecalendar.header.MonthState
import io.github.taltevio.composecalendar.selection.DynamicSelectionState
import io.github.taltevio.composecalendar.selection.SelectionMode
import io.github.taltevio.composecalendar.selection.SelectionState
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * The state of a month calendar: the shown month and the selection.
 */
@Stable
class CalendarState<T : SelectionState>(
    val monthState: MonthState,
    val selectionState: T,
)

/**
 * remember has no keys, so the initial values and confirmSelectionChange are read on the first
 * composition only; arguments passed later are ignored.
 */
@Composable
fun rememberSelectableCalendarState(
    initialMonth: YearMonth = YearMonth.now(),
    initialSelection: List<LocalDate> = emptyList(),
    initialSelectionMode: SelectionMode = SelectionMode.Single,
    confirmSelectionChange: (newValue: List<LocalDate>) -> Boolean = { true },
): CalendarState<DynamicSelectionState> = remember {
    CalendarState(
        monthState = MonthState(initialMonth),
        selectionState = DynamicSelectionState(confirmSelectionChange, initialSelection, initialSelectionMode),
    )
}

/**
 * A month calendar whose days can be selected as the state's selection mode says: the month header,
 * the names of the days (the week starts on Monday) and six rows of days.
 */
@Composable
fun SelectableCalendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState<DynamicSelectionState> = rememberSelectableCalendarState(),
    dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit =
        `ComposableSingletons$WeekCalendarKt`.lambda_1,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit = { DefaultMonthHeader(it) },
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit =
        `ComposableSingletons$WeekCalendarKt`.lambda_3,
) {
    val month = calendarState.monthState.currentMonth
    // DayOfWeek.entries runs from Monday to Sunday, the same order as the cells in each row.
    val daysOfWeek = remember { DayOfWeek.entries.toList() }
    // Finds the Monday on or before the 1st. A month that starts on a Tuesday (value 2) steps back
    // one day into the previous month; one that starts on a Monday stays put.
    val firstShown = month.atDay(1).let { it.minusDays((it.dayOfWeek.value - 1).toLong()) }
    Column(modifier = modifier) {
        monthHeader(calendarState.monthState)
        Box(modifier = Modifier.fillMaxWidth()) { daysOfWeekHeader(daysOfWeek) }
        // Forty-two cells always cover a month: at most six leading days plus 31 days of the month
        // fill 37 cells.
        repeat(6) { week ->
            Row(modifier = Modifier.fillMaxWidth()) {
                repeat(7) { day ->
                    val date = firstShown.plusDays((week * 7 + day).toLong())
                    // Equal weights give the seven cells equal widths.
                    Box(modifier = Modifier.weight(1f)) {
                        dayContent(DayState(CalendarDay(date, month), calendarState.selectionState))
                    }
                }
            }
        }
    }
}
