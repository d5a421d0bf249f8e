/*
 * Holds the displayed period as snapshot state, so the headers write it and the grids that read it
 * recompose.
 */
package io.github.taltevio.composecalendar.header

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import java.time.YearMonth

/**
 * The month a calendar shows.
 */
@Stable
class MonthState(initialMonth: YearMonth) {
    var currentMonth by mutableStateOf(initialMonth)
}

/**
 * The week a week calendar shows, by the date of its first day.
 */
@Stable
class WeekState(initialWeekStart: LocalDate) {
    /**
     * No weekday alignment is applied: whatever date is stored counts as the week's first day.
     */
    var currentWeekStart by mutableStateOf(initialWeekStart)
}
