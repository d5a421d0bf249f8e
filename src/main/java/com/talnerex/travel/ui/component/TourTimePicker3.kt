/*
 * Shows a single-step dialog with start and end wheel pickers side by side, separated by an arrow.
 * Each time comes from the trip note first, then from the plan, then falls back to midnight. Each
 * time lives in its own remembered [hour, minute] holder. Each wheel's snap handler is given its
 * holder and the confirm action is given both, so the holders are the only link between what is
 * dialled and what is reported. There is no step state: both times are always visible and edited
 * together.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.commandiron.wheel_picker_compose.WheelTimePicker
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetail
import kotlinx.coroutines.launch
import java.time.LocalTime

// 时间段选择对话框：开始、结束两个滚轮选择器，以及取消、确定按钮
@Composable
internal fun TourTimePicker3(
    detail: TravelDailyDetail = TravelDailyDetail(),
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onFinish: (startTime: String, endTime: String) -> Unit = { _, _ -> }
) {
    // 生成协程域
    val coroutineScope = rememberCoroutineScope()
    // 已设置的出发时间
    val startTimeState = remember {
        // Parsed once per composition entry; later changes to detail do not reset the value.
        // "08:30" becomes [8, 30]; a non-numeric field makes toInt throw, and a value with more
        // than two fields keeps only the first and last in the picker.
        mutableStateOf(
            // 已设置行程笔记的行程开始时间
            detail.tripPlanDetailNote?.realStartTime?.split(":")?.map { it.toInt() }
                // 没有设置行程笔记，查找计划安排表的行程开始时间
                ?: detail.travelPlanDetail?.startTime?.split(":")?.map { it.toInt() }
                // 两个都没有，指定默认值
                ?: listOf(0, 0)
        )
    }
    // The delegate gives the start wheel below a plain read, while the holder itself is what the
    // snap handler and the confirm action receive.
    var startTime by startTimeState
    // 已设置的结束时间
    val endTimeState = remember {
        // Same rules as the start time: the note's time wins over the plan's, and [0, 0] is used
        // only when both are missing. The confirm action (TourTimePicker3LaunchAction) refuses an end
        // equal to or earlier than the start.
        mutableStateOf(
            // 已设置行程笔记的行程结束时间
            detail.tripPlanDetailNote?.realEndTime?.split(":")?.map { it.toInt() }
                // 没有设置行程笔记，查找计划安排表的行程结束时间
                ?: detail.travelPlanDetail?.endTime?.split(":")?.map { it.toInt() }
                // 两个都没有，指定默认值
                ?: listOf(0, 0)
        )
    }
    // Read below to build the end wheel's LocalTime, for example [8, 30] becomes 08:30.
    // LocalTime.of throws a DateTimeException for an hour outside 0 to 23 or a minute outside 0 to
    // 59, so stored times must already lie in those ranges.
    var endTime by endTimeState
    // Tapping outside the dialog and tapping cancel both call onDismissRequest, so they behave the
    // same.
    MyDialog(
        title = "选择时间",
        onDismissRequest = onDismissRequest,
        bottom = {
            // 按钮区域
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // 取消按钮
                OutlinedButton(
                    modifier = Modifier.weight(1f),
                    onClick = TourTimePicker3DismissRequest(onDismissRequest),
                ) {
                    // Uses the same vertical padding as the confirm label, so both buttons are
                    // equally tall.
                    Text(
                        modifier = Modifier.padding(vertical = 5.dp),
                        text = "取消",
                    )
                }
                // 确定按钮
                Button(
                    modifier = Modifier.weight(1f),
                    // 结束时间不能等于或早于开始时间，通过后以 "HH:mm" 回调
                    onClick = TourTimePicker3LaunchAction(coroutineScope, onFinish, startTimeState, endTimeState)
                ) {
                    Text(
                        modifier = Modifier.padding(vertical = 5.dp),
                        text = "确定"
                    )
                }
            }
        },
        content = {
            // 时间选择区域
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 开始时间的选择器
                WheelTimePicker(
                    startTime = LocalTime.of(startTime.first(), startTime.last()),
                    onSnappedTime = TourTimePicker3StartChanged(startTimeState)
                )
                // 中间加箭头指示
                Spacer(modifier = Modifier.width(10.dp))
                // Decorative only, so contentDescription is null and screen readers skip it.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_bold),
                    contentDescription = null,
                    tint = Color(color = 0xFF7D7D84),
                )
                // Matches the 10dp gap before the arrow so the arrow sits centred between the two
                // pickers.
                Spacer(modifier = Modifier.width(10.dp))
                // 结束时间的选择器
                WheelTimePicker(
                    startTime = LocalTime.of(endTime.first(), endTime.last()),
                    onSnappedTime = TourTimePicker3EndChanged(endTimeState)
                )
            }
        }
    )
}
