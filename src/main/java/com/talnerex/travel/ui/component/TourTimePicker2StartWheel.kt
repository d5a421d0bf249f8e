/*
 * Shows a wheel time picker that starts at the value in the start-time state. Each snapped time is
 * written back into that same state as [hour, minute].
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.commandiron.wheel_picker_compose.WheelTimePicker
import java.time.LocalTime

internal class TourTimePicker2StartWheel(
    private val startTime: MutableState<List<Int>>

) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Needs an hour-first, minute-last list within LocalTime's ranges, because LocalTime.of
        // throws on out-of-range values.
        val startTimePicker = LocalTime.of(startTime.value.first(), startTime.value.last())
        WheelTimePicker(
            startTime = startTimePicker,
            onSnappedTime = remember(startTime) {
                { snappedTime ->
                    startTime.value = listOf(snappedTime.hour, snappedTime.minute)
                }
            },
        )
    }
}
