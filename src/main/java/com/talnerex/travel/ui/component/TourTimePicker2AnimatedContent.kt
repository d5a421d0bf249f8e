package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.commandiron.wheel_picker_compose.WheelTimePicker
import java.time.LocalTime

/**
 * [TourTimePicker2]: the animated picker content, one `WheelTimePicker` for the end time that
 * writes the snapped `[hour, minute]` back to [endTime].
 */
@Composable
internal fun AnimatedVisibilityScope.TourTimePicker2AnimatedContent(
    endTime: MutableState<List<Int>>,
) {
    // The list must be non-empty, with the hour first and the minute last. LocalTime.of throws if
    // the hour is outside 0..23 or the minute is outside 0..59.
    val time = LocalTime.of(endTime.value.first(), endTime.value.last())
    // Keyed on endTime, so the same lambda survives recomposition until a different state object
    // is passed in.
    val onTimeChanged = remember(endTime) {
        { snappedTime: LocalTime -> endTime.value = listOf(snappedTime.hour, snappedTime.minute) }
    }
    WheelTimePicker(startTime = time, onSnappedTime = onTimeChanged)
}
