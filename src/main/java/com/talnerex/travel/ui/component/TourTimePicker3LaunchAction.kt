/*
 * Checks a start/end time pair after a pause, then either shows an error toast or passes both
 * times, formatted, to the finish callback. Both states are read only when the coroutine runs, so
 * any wheel changes made during the pause are what gets checked.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.extension.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [TourTimePicker3]'s confirm action: after a 1s delay, validate the start/end times
 * ("结束时间不能和开始时间相同" / "结束时间不能早于开始时间") and call [onFinish] with the
 * formatted start and end strings.
 */
internal class TourTimePicker3LaunchAction(
    private val scope: CoroutineScope,
    private val onFinish: (String, String) -> Unit,
    private val startTime: MutableState<List<Int>>,
    private val endTime: MutableState<List<Int>>,
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own coroutine in scope, so repeated taps run separate checks, and
        // each check that passes calls onFinish.
        scope.launch {
            delay(1000)
            // Each list is read as [hour, minute] through first() and last(). For example, 9:30 to
            // 9:15 hits the second toast because the hours tie and 30 > 15. 9:30 to 10:00 reaches
            // onFinish.
            if (startTime.value.first() == endTime.value.first() &&
                startTime.value.last() == endTime.value.last()
            ) {
                "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u548c\u5f00\u59cb\u65f6\u95f4\u76f8\u540c".toast()
            } else if (startTime.value.first() > endTime.value.first() ||
                (startTime.value.first() == endTime.value.first() &&
                    startTime.value.last() > endTime.value.last())
            ) {
                "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f00\u59cb\u65f6\u95f4".toast()
            } else {
                onFinish(
                    formatIntTime2StringTime(startTime.value),
                    formatIntTime2StringTime(endTime.value),
                )
            }
        }
    }
}
