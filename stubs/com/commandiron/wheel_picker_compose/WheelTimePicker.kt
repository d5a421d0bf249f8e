// Stand-in for commandiron WheelPickerCompose (com.commandiron:WheelPickerCompose), which is not served here:
// only the WheelTimePicker members that the app calls. Two wheels (hour, minute) that snap to a row; a tap on a
// row scrolls it to the middle. onSnappedTime is called with the new time each time a wheel comes to rest.
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import java.time.LocalTime

private val rowHeight = 36.dp

/**
 * Always a 24-hour picker with three rows and fixed text styles; the library's picker also takes
 * parameters such as timeFormat and rowCount.
 */
@Composable
fun WheelTimePicker(
    modifier: Modifier = Modifier,
    startTime: LocalTime = LocalTime.now(),
    onSnappedTime: (snappedTime: LocalTime) -> Unit = {},
) {
    var hour by remember { mutableIntStateOf(startTime.hour) }
    var minute by remember { mutableIntStateOf(startTime.minute) }
    val onSnapped by rememberUpdatedState(onSnappedTime)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Wheel("hour", 24, startTime.hour) { hour = it; onSnapped(LocalTime.of(hour, minute)) }
        Text(":", fontSize = 18.sp)
        Wheel("minute", 60, startTime.minute) { minute = it; onSnapped(LocalTime.of(hour, minute)) }
    }
}

@Composable
private fun Wheel(tag: String, count: Int, initial: Int, onSnapped: (Int) -> Unit) {
    val state = rememberLazyListState(initial)
    val scope = rememberCoroutineScope()
    val rowPx = with(LocalDensity.current) { rowHeight.toPx() }
    val selected = if (state.firstVisibleItemScrollOffset > rowPx / 2) state.firstVisibleItemIndex + 1 else state.firstVisibleItemIndex
    LaunchedEffect(state) {
        var last = initial
        snapshotFlow { state.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) {
                val index = state.firstVisibleItemIndex +
                        if (state.firstVisibleItemScrollOffset > rowPx / 2) 1 else 0
                if (index != last) {
                    last = index
                    onSnapped(index)
                }
            }
        }
    }
    LazyColumn(
        modifier = Modifier.width(56.dp).height(rowHeight * 3).testTag("WheelTimePicker.$tag"),
        state = state,
        contentPadding = PaddingValues(vertical = rowHeight),
        flingBehavior = rememberSnapFlingBehavior(state),
    ) {
        items(count) { i ->
            Box(
                modifier = Modifier.fillMaxWidth().height(rowHeight)
                    .clickable { scope.launch { state.animateScrollToItem(i) } },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "%02d".format(i),
                    fontSize = if (i == selected) 20.sp else 16.sp,
                    fontWeight = if (i == selected) FontWeight.Bold else FontWeight.Normal,
                    color = if (i == selected) Color(0xFF323232) else Color(0xFF9E9E9E),
                )
            }
        }
    }
}
