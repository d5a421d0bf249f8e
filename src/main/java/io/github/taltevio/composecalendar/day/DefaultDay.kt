/*
 * Draws one calendar cell from a DayState and reports each tap both to the caller and to the
 * selection state, whose change drives the selected look on the next recomposition. CalendarDay
 * answers the "today" and "in this month" questions that the cell uses to style its text.
 */
package io.github.taltevio.composecalendar.day

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth

/**
 * A round day cell: dark when selected, bold when it is today, grey when outside the shown month.
 * A tap hands the date to the selection state.
 */
@Composable
fun DefaultDay(
    state: DayState<*>,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color(0xFF323232),
    onClick: (LocalDate) -> Unit = {},
) {
    val date = state.date
    val selected = state.selectionState.isDateSelected(date)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(CircleShape)
            .background(if (selected) selectedColor else Color.Transparent)
            .clickable {
                // The caller hears of the tap first, before the selection state changes.
                onClick(date)
                state.selectionState.onDateSelected(date)
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = date.dayOfMonth.toString(),
            color = when {
                selected -> Color.White
                state.isFromCurrentMonth() -> Color(0xFF323232)
                else -> Color(0xFFCCCCCC)
            },
            fontWeight = if (state.isCurrentDay()) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

internal data class CalendarDay(
    override val date: LocalDate,
    private val currentMonth: YearMonth,
) : Day {
    /**
     * Reads the clock on every call, so the bold day follows the current date each time the cell
     * recomposes.
     */
    override fun isCurrentDay() = date == LocalDate.now()
    /**
     * Compares by year and month, so a leading cell from the previous month gives false and is
     * drawn light grey.
     */
    override fun isFromCurrentMonth() = YearMonth.from(date) == currentMonth
}
