/*
 * Two headers share one row layout. Each formats its state's value as text and moves that value
 * one step back or forward on a button tap; writing the state recomposes every calendar that reads
 * it. YearMonth arithmetic carries over years, so stepping forward from month 12 gives month 1 of
 * the next year.
 */
package io.github.taltevio.composecalendar.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import java.time.format.DateTimeFormatter

/**
 * "<  2026-12  >": the shown month with buttons to the previous and the next one.
 */
@Composable
fun DefaultMonthHeader(monthState: MonthState, modifier: Modifier = Modifier) =
    HeaderRow(
        text = monthState.currentMonth.format(DateTimeFormatter.ofPattern("yyyy-MM")),
        onPrevious = { monthState.currentMonth = monthState.currentMonth.minusMonths(1) },
        onNext = { monthState.currentMonth = monthState.currentMonth.plusMonths(1) },
        modifier = modifier,
    )

/**
 * "<  12-14 ~ 12-20  >": the shown week with buttons to the previous and the next one.
 */
@Composable
fun DefaultWeekHeader(weekState: WeekState, modifier: Modifier = Modifier) {
    // Read once per composition. Both button lambdas step from this value, and a tap recomposes
    // the header with the new start.
    val start = weekState.currentWeekStart
    val pattern = DateTimeFormatter.ofPattern("MM-dd")
    // The range is the start plus six days, on whatever weekday the start falls. The buttons move
    // it by whole weeks and never realign it.
    HeaderRow(
        text = "${start.format(pattern)} ~ ${start.plusDays(6).format(pattern)}",
        onPrevious = { weekState.currentWeekStart = start.minusWeeks(1) },
        onNext = { weekState.currentWeekStart = start.plusWeeks(1) },
        modifier = modifier,
    )
}

@Composable
private fun HeaderRow(text: String, onPrevious: () -> Unit, onNext: () -> Unit, modifier: Modifier) {
    // SpaceBetween pins the two buttons to the edges with the text between them.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onPrevious) { Text("<", color = Color(0xFF323232)) }
        Text(text, fontWeight = FontWeight.Bold, color = Color(0xFF323232))
        TextButton(onClick = onNext) { Text(">", color = Color(0xFF323232)) }
    }
}
