/*
 * Asks for a start time and then an end time with two Material time pickers, one visible per step.
 * Both the picker states and the remembered [hour, minute] lists are seeded once from the daily
 * detail. firstTime alone decides the title, the button labels and which picker is shown. The
 * button actions receive the same state holders and write the chosen times back into them, so
 * stepping back and forth keeps earlier choices. onFinish is handed only to the confirm action.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.utils.keyboardHeightFlow

// Two-step dialog: the user picks a start time first, then an end time.
@Composable
internal fun TourTimePicker(
    travelDailyDetail: TravelDailyDetail = TravelDailyDetail(),
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onFinish: (start: String, end: String) -> Unit = { _, _ -> }
) {
    // Current step of the dialog: 0 while picking the start time, 1 while picking the end time.
    val firstTime =
        remember { mutableIntStateOf(0) } //0-start 1-end
    // Prefers the recorded real start over the planned start, and falls back to 00:00 when neither
    // is set. Each part must parse as an Int, so a blank or non-numeric value throws here.
    val startTime = remember {
        // For example, "08:30" gives [8, 30]; the list's first and last entries later seed the
        // picker's hour and minute.
        mutableStateOf(
            travelDailyDetail.tripPlanDetailNote?.realStartTime?.split(":")?.map { it.toInt() }
                ?: travelDailyDetail.travelPlanDetail?.startTime?.split(":")?.map { it.toInt() }
                ?: listOf(0, 0)
        )
    }
    // Same fallback order as the start time: real end, then planned end, then 00:00.
    val endTime = remember {
        mutableStateOf(
            travelDailyDetail.tripPlanDetailNote?.realEndTime?.split(":")?.map { it.toInt() }
                ?: travelDailyDetail.travelPlanDetail?.endTime?.split(":")?.map { it.toInt() }
                ?: listOf(0, 0)
        )
    }
    // The picker is seeded only once from the remembered start time; later changes to startTime do
    // not move it. The third argument turns on 24-hour mode.
    val startTimePickerState = rememberTimePickerState(
        initialHour = startTime.component1().first(), startTime.component1().last(), true
    )
    // Also 24-hour. Its hour and minute reach endTime only when a button action copies them over,
    // so endTime can differ from what the picker shows until then.
    val endTimePickerState = rememberTimePickerState(
        initialHour = endTime.component1().first(), endTime.component1().last(), true
    )
    // Pads the buttons upward while the soft keyboard is showing, so it does not cover them.
    val keyHeight = keyboardHeightFlow().collectAsState(initial = 0.dp)
    // Reading firstTime here subscribes the dialog, so each step change swaps the title and
    // recomposes the button labels and the pickers.
    MyDialog(
        title = if (firstTime.component1() == 0) "选择开始时间" else "选择结束时间",
        onDismissRequest = onDismissRequest,
        bottom = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (keyHeight.value > 0.dp) 30.dp else 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // On the end step the end picker's choice is stored before stepping back, so it is
                // kept if the user returns to this step; on the start step this cancels.
                OutlinedButton(
                    onClick = TimePickerConfirmAction(endTimePickerState, onDismissRequest, firstTime, endTime),
                    modifier = Modifier.weight(1f),
                    content = TourTimePickerCancelLabel(firstTime)
                )
                // Stores the start and steps on; on the end step refuses an end at or before the
                // start, else reports both as "HH:mm".
                Button(
                    onClick = TourTimePickerConfirmAction(
                        startTimePickerState, endTimePickerState, onFinish, firstTime, startTime, endTime
                    ),
                    modifier = Modifier.weight(1f),
                    content = TourTimePickerConfirmLabel(firstTime)
                )
            }
        }
    ) {
        // Centring both pickers in one full-width Box puts them at the same spot. The fade out of
        // one and the fade in of the other then overlap in place.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The picker states are held above the AnimatedVisibility blocks, so hiding a picker
            // does not lose its selection.
            androidx.compose.animation.AnimatedVisibility(
                visible = firstTime.component1() == 0,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Shown while firstTime is 0; the state keeps the hour and minute the user dials.
                TimePicker(state = startTimePickerState)
            }
            // Shown while firstTime is 1. Its content is built from the end picker state, so the
            // same selection is displayed each time the step returns.
            androidx.compose.animation.AnimatedVisibility(
                visible = firstTime.component1() == 1,
                enter = fadeIn(),
                exit = fadeOut(),
                content = TourTimePickerEndContent(endTimePickerState)
            )
        }
    }
}
