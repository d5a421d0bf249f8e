/*
 * Lays out the day names in a full-width row, one equal-weight cell each, matching the seven equal
 * cells of SelectableCalendar's day rows.
 */
package io.github.taltevio.composecalendar.week

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

/**
 * One short name per day of the week, in the given order.
 */
@Composable
fun DefaultDaysOfWeekHeader(daysOfWeek: List<DayOfWeek>, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth()) {
        daysOfWeek.forEach { dayOfWeek ->
            Text(
                text = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                color = Color(0xFF9E9E9E),
            )
        }
    }
}
