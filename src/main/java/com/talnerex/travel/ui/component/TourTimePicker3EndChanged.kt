package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import java.time.LocalTime

/**
 * [TourTimePicker3]'s end wheel-change: set [endTime] to the snapped time's `[hour, minute]`.
 */
internal class TourTimePicker3EndChanged(
    private val endTime: MutableState<List<Int>>,
) : (LocalTime) -> Unit {
    override fun invoke(snappedTime: LocalTime) {
        // This uses the same [hour, minute] order as the start state, which the confirm check
        // compares field by field.
        endTime.value = listOf(snappedTime.hour, snappedTime.minute)
    }
}
