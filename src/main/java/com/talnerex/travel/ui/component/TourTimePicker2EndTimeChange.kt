/*
 * Writes each snapped wheel time into the end-time state as a two-element [hour, minute] list.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import java.time.LocalTime

private class TourTimePicker2EndTimeChange(
    private val endTime: MutableState<List<Int>>
) : (LocalTime) -> Unit {
    override fun invoke(snappedTime: LocalTime) {
        endTime.value = listOf(snappedTime.hour, snappedTime.minute)
    }
}
