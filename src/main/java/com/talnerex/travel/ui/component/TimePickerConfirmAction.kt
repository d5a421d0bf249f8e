/*
 * Confirms a two-step start/end picker in which timeType holds the current step.
 */
package com.talnerex.travel.ui.component

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class TimePickerConfirmAction(
    private val endTimeState: TimePickerState,
    private val onDismissRequest: () -> Unit,
    private val timeType: MutableIntState,
    private val endTime: MutableState<List<Int>>
) : () ->Unit {

    override fun invoke() {
        // Step 1 saves the end time as [hour, minute], for example 14:30 as [14, 30]. It then
        // returns to step 0 without dismissing, and step 0 dismisses.
        if (timeType.intValue == 1) {
            endTime.value = listOf(
                endTimeState.hour,
                endTimeState.minute,
            )
            timeType.intValue = 0
        }else{
            onDismissRequest()
        }
    }
}
