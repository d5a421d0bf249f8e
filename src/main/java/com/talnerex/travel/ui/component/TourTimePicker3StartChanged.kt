package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import java.time.LocalTime

/**
 * [TourTimePicker3]'s start wheel-change: set [startTime] to the snapped time's `[hour, minute]`.
 */
internal class TourTimePicker3StartChanged(
    private val startTime: MutableState<List<Int>>,
) : (LocalTime) -> Unit {
    override fun invoke(snappedTime: LocalTime) {
        // The order [hour, minute] must match the first()/last() reads in the picker and the
        // confirm check.
        startTime.value = listOf(snappedTime.hour, snappedTime.minute)
    }
}
