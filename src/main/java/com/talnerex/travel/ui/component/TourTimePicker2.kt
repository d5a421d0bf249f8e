/*
 * Asks for a start time and then an end time one after the other, holding each as an [hour,
 * minute] list rather than a picker state. timeTypeState marks the step. The delegated vars give
 * the composable plain reads, while the holders themselves go to the button actions and the picker
 * content, which write into them. Nothing is reported until the confirm action runs onFinish in
 * the remembered coroutine scope.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.ui.theme.MyTravelTheme
import kotlinx.coroutines.launch

// Two-step dialog: pick the start time first, then the end time, then report both as "HH:mm".
@Composable
private fun TourTimePicker2(
    detail: TravelDailyDetail = TravelDailyDetail(),
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onFinish: (startTime: String, endTime: String) -> Unit = { _, _ -> }
) {
    // onFinish is launched in this scope, so the call runs as a coroutine tied to this composable
    // and is cancelled if the dialog leaves composition before it runs.
    val scope = rememberCoroutineScope()

    //选择开始或结束
    val timeTypeState = remember { mutableIntStateOf(0) }
    // Reads through the delegate are state reads, so the title, the labels and the visible picker
    // all follow the step. The step is changed in TourTimePicker2BackAction and
    // TourTimePicker2ConfirmAction, which get timeTypeState itself.
    var timeType by timeTypeState

    // remember keeps the parsed list across recompositions, so a different detail passed later
    // does not reset the choice.
    val startTimeState = remember {
        // The recorded real start time takes priority over the planned start time, and 00:00 is
        // used when neither exists. A part that is not a number makes toInt throw.
        val startHourMinute =
            detail.tripPlanDetailNote?.realStartTime?.split(":")?.map { it.toInt() }
                ?: detail.travelPlanDetail?.startTime?.split(":")?.map { it.toInt() }
                ?: listOf(
                    0,
                    0
                )
        mutableStateOf(
            startHourMinute
        )
    }
    var startTime by startTimeState

    // The end time follows the same order as the start time: the real end time, then the planned
    // end time, then 00:00.
    val endTimeState = remember {
        // For example, "18:45" gives [18, 45]; every colon-separated part is kept as parsed, so
        // "18:45:00" gives three entries.
        val endHourMinute = detail.tripPlanDetailNote?.realEndTime?.split(":")?.map { it.toInt() }
            ?: detail.travelPlanDetail?.endTime?.split(":")?.map { it.toInt() } ?: listOf(
            0,
            0
        )
        mutableStateOf(
            endHourMinute
        )
    }
    var endTime by endTimeState


    // onDismissRequest goes to the dialog as well as to the back action, so the dialog can be
    // closed without passing through the step logic.
    MyDialog(
        title = if (timeType == 0) "选择开始时间" else "选择结束时间",
        onDismissRequest = onDismissRequest,
        bottom = {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // On the first step this button cancels the dialog; on the second it only goes back,
                // so the chosen times are kept.
                OutlinedButton(
                    onClick = TourTimePicker2BackAction(onDismissRequest, timeTypeState),
                    modifier = Modifier.weight(1f),
                    content = {
                        Text(
                            text = if (timeType == 0) "取消" else "上一步",
                            fontSize = MyTravelTheme.fontSizes.font3XLarge
                        )
                    }
                )
                // Goes to the end step, then refuses an end at or before the start, else reports both
                // padded to two digits, so [9, 5] becomes "09:05".
                Button(
                    onClick = TourTimePicker2ConfirmAction(scope, timeTypeState, startTimeState, endTimeState, onFinish),
                    modifier = Modifier.weight(1f),
                    content = {
                        Text(
                            text = if (timeType == 0) "下一步" else "完成",
                            fontSize = MyTravelTheme.fontSizes.font3XLarge
                        )
                    }
                )
            }
        }
    ) {
        // Both pickers share one centred Box, so while the step changes, one fades out and the
        // other fades in at the same place.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Changes are only stored in state here. They are reported only when Finish is
            // pressed.
            androidx.compose.animation.AnimatedVisibility(
                visible = timeType == 0,
                enter = fadeIn(),
                exit = fadeOut(),
                content = TourTimePicker2StartWheel(startTimeState)
            )
            // Visible only on the end step; the start wheel above hides at the same time, so only
            // one picker is left once the fade finishes.
            androidx.compose.animation.AnimatedVisibility(
                visible = timeType == 1,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Gets the holder rather than a value, so this content works on the same end time
                // that the confirm action later checks.
                TourTimePicker2AnimatedContent(endTimeState)
            }
        }
    }

}
