/*
 * Runs the confirm button of a two-step tour time picker. Step 0 saves the start time and moves to
 * step 1. Step 1 saves the end time, checks that it falls after the start, and then passes both
 * times as formatted strings to onFinish.
 */
package com.talnerex.travel.ui.component

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast

class TourTimePickerConfirmAction
constructor(
    private val startTimeState: TimePickerState,
    private val endTimeState: TimePickerState,
    private val onFinish: (String, String) -> Unit,
    private val timeType: MutableIntState,
    private val startTime: MutableState<List<Int>>,
    private val endTime: MutableState<List<Int>>,
): () -> Unit {

    override fun invoke() {
        if (timeType.intValue == 0) {
            startTime.value = listOf(startTimeState.hour, startTimeState.minute)
            timeType.intValue = 1
        } else {
            // The end time is stored before it is checked, so a rejected value stays in endTime.
            endTime.value = listOf(endTimeState.hour, endTimeState.minute)
            // first() is the hour and last() is the minute, so start 9:00 and end 9:00 are
            // rejected here.
            if (startTime.value.first() == endTime.value.first() &&
                startTime.value.last() == endTime.value.last()
            ) {
                toast("结束时间不能和开始时间相同")
                return
            }
            // Start [10, 30] with end [10, 15] fails on the minutes. timeType stays 1, so the user
            // can change the end time.
            if (startTime.value.first() > endTime.value.first() ||
                (
                        startTime.value.first() == endTime.value.first() && startTime.value.last() > endTime.value.last()
                        )
            ) {
                toast("结束时间不能早于开始时间")
                return
            }
            onFinish(
                formatIntTime2StringTime(startTime.value),
                formatIntTime2StringTime(endTime.value),
            )
        }
    }
}
