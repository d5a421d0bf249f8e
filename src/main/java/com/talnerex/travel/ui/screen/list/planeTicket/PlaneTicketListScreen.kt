/*
 * Builds a flight search screen in Compose: a white header with a top bar, origin and destination
 * chips with a swap button, and departure and arrival date chips, above a tinted area with a
 * heading, three filter pills and a lazy list. All state lives in remembered holders inside
 * PlaneTicketListScreen, and the private composables only draw and report taps through their
 * onClick lambdas. Tapping a date chip sets showDatePicker to 0 or 1, which brings the dialog into
 * composition. A LaunchedEffect then copies each selection from the picker into the matching date,
 * and closing the dialog sets the flag back to null.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.talnerex.travel.R
import com.talnerex.travel.extension.format
import com.talnerex.travel.extension.toUTCMilli
import com.talnerex.travel.extension.utcTimeToLocalDate
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.ui.theme.defaultSpring

import java.time.LocalDate

/**
 * 机票列表
 */
@Composable
fun PlaneTicketListScreen(modifier: Modifier = Modifier) {
    // Read from the composition local; only the top bar's back action uses it, to pop the back
    // stack.
    val controller = LocalNavController.current
    // 出发地 到达地 出发日期 到达日期
    val startCity = remember { mutableStateOf("上海") }
    val endCity = remember { mutableStateOf("乌鲁木齐") }
    // Nullable because the picker's selection is nullable; a null date shows the placeholder text
    // in its chip instead of a formatted date.
    val startDate = remember { mutableStateOf<LocalDate?>(LocalDate.now()) }
    val endDate = remember { mutableStateOf<LocalDate?>(LocalDate.now().plusDays(1)) }
    val showDatePicker = remember { mutableStateOf<Int?>(null) } // 0开始日期 1结束日期
    // Only drives which pill is highlighted; the list rows below are built without it.
    val planeType = remember { mutableIntStateOf(0) } // 0最好 1低价 2舒适

    val lazyState = rememberLazyListState()

    if (showDatePicker.value != null) {
        // Each branch holds its own remembered picker state, seeded from the current date
        // converted to UTC milliseconds, the unit DatePicker works in. When the flag returns to
        // null the whole block leaves composition, so the next opening seeds again from the latest
        // date.
        val datePickerState = if (showDatePicker.value == 0) rememberDatePickerState(
            initialSelectedDateMillis = startDate.value?.let { it.toUTCMilli() }
        ) else rememberDatePickerState(initialSelectedDateMillis = endDate.value?.let { it.toUTCMilli() })

        // Keyed on the selection, so it runs once when the dialog appears, writing back the
        // converted seed, and again on every new pick. Dates therefore update live, before the
        // dialog closes.
        LaunchedEffect(datePickerState.selectedDateMillis) {
            // Only 0 and 1 write a date; any other non-null flag would show the dialog with the
            // end-date title and state but store nothing.
            when (showDatePicker.value) {
                0 -> {
                    startDate.value = datePickerState.selectedDateMillis?.let { it.utcTimeToLocalDate() }
                }

                1 -> {
                    endDate.value = datePickerState.selectedDateMillis?.let { it.utcTimeToLocalDate() }
                }
            }
        }

        // Dismissing and confirming both just clear the flag; since the effect has already stored
        // the pick, there is no way to cancel a change.
        MyDialog(
            title = if (showDatePicker.value == 0) "选择出发日期" else "选择到达日期",
            isShowClose = false,
            onDismissRequest = { showDatePicker.value = null },
            bottom = {
                Row(
                    Modifier.fillMaxWidth().padding(end = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    Button(onClick = { showDatePicker.value = null }) {
                        Text("确定")
                    }
                }
            },
            content = {
                DatePicker(state = datePickerState, title = null, headline = null, showModeToggle = false)
            }
        )
    }

    Column(
        modifier.fillMaxWidth().statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(Modifier.fillMaxWidth().background(Color.White)) {
            TopBar(title = "航班信息", onBack = {
                controller.popBackStack()
            })
            Column(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The Box stacks the swap button centred over the two equal-weight chips, so it
                // sits in the 10dp gap between them.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The city chips get empty click handlers, so they respond to touch but
                        // change nothing; cities change only through the swap button.
                        IconTextBlock(
                            painterResource(R.drawable.ic_locate_2),
                            startCity.value,
                            "出发地",
                            Modifier.weight(1f),
                            {},
                        )
                        IconTextBlock(
                            painterResource(R.drawable.ic_locate_2),
                            endCity.value,
                            "目的地",
                            Modifier.weight(1f),
                            {},
                        )
                    }

                    // The old start city is kept in temp before being overwritten, so the two
                    // values trade places and neither is lost.
                    SwitchAddressButton(onClick = {
                        val temp = startCity.value
                        startCity.value = endCity.value
                        endCity.value = temp
                    })
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The pattern gives a two-digit month and day, each followed by its Chinese
                    // unit character; a null date falls back to the prompt string.
                    val dateStart = startDate.value?.let { it.format("MM月dd日") } ?: "请选择出发日期"
                    IconTextBlock(
                        painterResource(R.drawable.ic_date),
                        dateStart,
                        "出发日期",
                        Modifier.weight(1f),
                        { showDatePicker.value = 0 },
                    )
                    val dateEnd = endDate.value?.let { it.format("MM月dd日") } ?: "请选择到达日期"
                    IconTextBlock(
                        painterResource(R.drawable.ic_date),
                        dateEnd,
                        "到达日期",
                        Modifier.weight(1f),
                        { showDatePicker.value = 1 },
                    )
                }
            }
            // weight(1f) gives this area the leftover height of its parent column, so the
            // LazyColumn inside gets bounded space to scroll in.
            Column(
                Modifier.fillMaxWidth().weight(1f)
                    .background(Color(0xfffef7ff))
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text("\u2708\ufe0f", fontSize = 20.sp)
                    // Reads endCity directly, so the heading follows a swap at once.
                    Text(
                        "飞往${endCity.value}的航班",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600
                    )
                }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pill compares its own index with planeType, so exactly one is selected
                    // at a time.
                    TextBorderButton("最好", planeType.value == 0, onClick = { planeType.value = 0 })
                    TextBorderButton("低价", planeType.value == 1, onClick = { planeType.value = 1 })
                    TextBorderButton("舒适", planeType.value == 2, onClick = { planeType.value = 2 })
                }
                // 航班列表
                LazyColumn(
                    state = lazyState, verticalArrangement = Arrangement.spacedBy(
                        12.dp
                    )
                ) {
                    // Rows are added by calling PlaneTicketListScreenItems with this
                    // LazyListScope. lazyState is remembered, so the scroll position survives
                    // recomposition.
                    PlaneTicketListScreenItems(this)
                }
            }
        }
    }
}

/**
 * Pill-shaped toggle whose border and text share one animated color, fading between black when
 * selected and light grey otherwise. Background and border come before clickable and padding, so
 * the whole pill is tappable and the 16dp padding sits inside the border. A null indication means
 * no ripple is drawn.
 */
@Composable
private fun TextBorderButton(
    text: String,
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    val borderColor = animateColorAsState(
        if (isSelected) Color.Black else Color(0xffd9d9d9), label = "颜色动画"
    )

    Row(
        modifier
            .height(34.dp)
            .background(Color.White, CircleShape)
            .border(1.dp, borderColor.value, CircleShape)
            .clickable(interactionSource = null, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(text, color = borderColor.value, fontSize = 14.sp, fontWeight = FontWeight.W600)
    }
}

/**
 * Each tap flips isRotating, and the spring animates the icon between 90 and 270 degrees, a half
 * turn per tap: 90 to 270 on the first tap, back to 90 on the second. The flag is toggled before
 * onClick runs, and because it is local it tracks only the tap count, not which city is where.
 */
@Composable
private fun SwitchAddressButton(modifier: Modifier = Modifier, onClick: () -> Unit) {

    val isRotating = remember { mutableStateOf(false) }

    val rotateAngle by animateFloatAsState(
        targetValue = if (isRotating.value) 270F else 90F,
        animationSpec = defaultSpring(), label = "按钮旋转动画"
    )
    Box(
        modifier.size(26.dp)
            .shadow(
                25.dp,
                CircleShape,
                ambientColor = Color.Black.copy(alpha = 0.7f),
                spotColor = Color.Black.copy(alpha = 0.7f)
            )
            .background(Color.White, CircleShape)
            .clickable {
                // Changing the state here restarts animateFloatAsState toward the new target angle
                // on the next recomposition.
                isRotating.value = !isRotating.value
                onClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_drag),
            contentDescription = "切换出发地和目的地",
            modifier = Modifier.size(16.dp).rotate(rotateAngle),
            tint = Color.Black
        )
    }
}

/**
 * Rounded chip with an icon and a label. clip comes first, so the pill shape bounds both the grey
 * fill and the click ripple. desc is never shown as text; it becomes the icon's content
 * description.
 */
@Composable
private fun IconTextBlock(
    icon: Painter,
    text: String,
    desc: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier
            .clip(CircleShape)
            .height(40.dp)
            .background(Color(0xfff6f6f6))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // desc becomes the icon's accessibility description.
        Icon(icon, desc, Modifier.size(16.dp), tint = Color.Black)
        Text(text, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.W600)
    }
}

/**
 * Shows the screen inside the app theme with its default cities and dates.
 */
@Preview
@Composable
private fun Preview() {
    YingTuTravelTheme {
        PlaneTicketListScreen()
    }
}
