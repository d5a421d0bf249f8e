/*
 * Renders a centered heading for a date range picker that shows the selected range, reading the
 * start and end millis from DateRangePickerState each time it composes.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnerex.travel.extension.toDateString

internal class ChooseDateDialogRangeLabel(private val state: DateRangePickerState) {

    @Composable
    operator fun invoke() {
        val midStart = state.selectedStartDateMillis
        val midEnd = state.selectedEndDateMillis

        // Both ends must be set; with only a start chosen, the label still shows the prompt text
        // rather than half a range.
        val text = if (midStart != null && midEnd != null) {
            "${midStart.toDateString()} - ${midEnd.toDateString()}"
        } else {
            "请选择时间范围"
        }
        // Full width with centered alignment keeps the label centered, and the 10dp bottom padding
        // separates it from what follows.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center
        )
    }

}
