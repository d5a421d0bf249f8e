/*
 * Handles confirm in a two-step time picker. At step 0 it moves to step 1. At any other step it
 * checks the end time against the start time and reports both as strings.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TourTimePicker2ConfirmAction(
    private val scope: CoroutineScope,
    private val timeType: MutableIntState,
    private val startTime: MutableState<List<Int>>,
    private val endTime: MutableState<List<Int>>,
    private val onFinish: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (timeType.intValue == 0) timeType.intValue = 1 else {
            // Times are [hour, minute] lists, so first() is the hour and last() is the minute.
            // Equal times show a toast and stop.
            if (startTime.value.first() == endTime.value.first() && startTime.value.last() == endTime.value.last()) {
                toast("结束时间不能和开始时间相同")
                return
            }
            // Hours are compared first, then minutes when the hours match. For example, start
            // 10:30 and end 10:15 is rejected.
            if (startTime.value.first() > endTime.value.first()
                || (startTime.value.first() == endTime.value.first() && startTime.value.last() > endTime.value.last())
            ) {
                toast("结束时间不能早于开始时间")
                return
            }
            // onFinish runs after a 300 ms delay in the given scope. The state values are read
            // after that delay, and nothing runs if the scope is cancelled first.
            scope.launch {
                delay(300)
                onFinish(
                    formatIntTime2StringTime(startTime.value),
                    formatIntTime2StringTime(endTime.value)
                )
            }
        }
    }
}
