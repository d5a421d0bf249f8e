/*
 * Lets the user pick hotel check-in and check-out dates plus room, adult and child counts, and
 * hands them back only when the finish button is pressed. The date picker writes into a shared
 * DateRangePickerState, and a LaunchedEffect copies its selection into local LocalDate state. Room
 * and guest counts live in local int state that the counts dialog overwrites. The finish callback
 * reads that local state, not the caller's arguments.
 */
package com.talnerex.travel.ui.screen.list.hotel.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DateRangePickerDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.extension.toDateString
import com.talnerex.travel.extension.toUTCMilli
import com.talnerex.travel.extension.utcTimeToLocalDate
import com.talnerex.travel.ui.component.MyDialog
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import java.time.LocalDate

/**
 * 酒店  入住时间 房间信息选择
 */
@Composable
fun HotelDateInfoChooseView(
    checkInDate: LocalDate,
    checkOutDate: LocalDate,
    roomCount: Int,
    peopleCount: Int,
    childrenCount: Int,
    onFinish: (checkInDate: LocalDate?, checkOutDate: LocalDate?, roomCount: Int, peopleCount: Int, childrenCount: Int) -> Unit,
) {

    // Each remember below has no key, so the incoming parameters only seed the state on first
    // composition; later changes to the arguments are ignored while this view stays in
    // composition.
    val isShowHotelLivingConditionDialog = remember { mutableStateOf(false) }
    val mCheckInDate = remember {
        mutableStateOf<LocalDate?>(checkInDate)
    }
    val mCheckOutDate = remember {
        mutableStateOf<LocalDate?>(checkOutDate)
    }

    val mRoomCount = remember {
        mutableIntStateOf(roomCount)
    }
    val mPeopleCount = remember {
        mutableIntStateOf(peopleCount)
    }
    val mChildrenCount = remember {
        mutableIntStateOf(childrenCount)
    }
    // The picker works in UTC epoch milliseconds, so the LocalDate seeds are converted with
    // toUTCMilli; a null date leaves that end of the range unselected.
    val dateRangeState = rememberDateRangePickerState(
        initialSelectedStartDateMillis = mCheckInDate.value?.toUTCMilli(),
        initialSelectedEndDateMillis = mCheckOutDate.value?.toUTCMilli()
    )
    val isShowDateRangePicker =  remember { mutableStateOf(false) }
    val selectedStartDateMillis = dateRangeState.selectedStartDateMillis
    val selectedEndDateMillis = dateRangeState.selectedEndDateMillis
    // Keyed on both selected millis, so it runs once on entry and again whenever the picker
    // changes either end. This keeps mCheckInDate and mCheckOutDate, which onFinish reports, in
    // step with what the row shows, since the row reads dateRangeState directly. Clearing an end
    // in the picker makes the matching date null.
    LaunchedEffect(selectedStartDateMillis, selectedEndDateMillis) {
        mCheckInDate.value = dateRangeState.selectedStartDateMillis?.utcTimeToLocalDate()
        mCheckOutDate.value = dateRangeState.selectedEndDateMillis?.utcTimeToLocalDate()
    }
    // The picker edits dateRangeState in place, so a selection made there survives closing it;
    // closing only hides the dialog.
    if(isShowDateRangePicker.value){
        HotelDateRangePicker(dateRangeState){
            isShowDateRangePicker.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {

            }
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    isShowDateRangePicker.value = true
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(text = "入住", color = Color(0xFF9E9E9E), fontSize = 12.sp, fontWeight = FontWeight.W500)
                Text(text = dateRangeState.selectedStartDateMillis?.toDateString("MM月dd日") ?: "请选择", fontSize = 18.sp, fontWeight = FontWeight.W600)
            }
            Spacer(modifier = Modifier.width(20.dp))
            Column {
                Text(text = "离店", color = Color(0xFF9E9E9E), fontSize = 12.sp, fontWeight = FontWeight.W500)
                Text(text = dateRangeState.selectedEndDateMillis?.toDateString("MM月dd日") ?: "请选择", fontSize = 18.sp, fontWeight = FontWeight.W600)
            }
            Spacer(modifier = Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically){
                // The result is a whole-day count by Long division of the millisecond gap. For
                // example, a midnight start and a midnight end two days later give 172800000 /
                // 86400000 = 2. If either end is unselected the value is an empty string, so the
                // label shows no number.
                val nights = (dateRangeState.selectedEndDateMillis?.let { endTime ->
                    dateRangeState.selectedStartDateMillis?.let { staringTime ->
                        (endTime - staringTime).div(1000 * 60 * 60 * 24)
                    }
                } ?: "")
                Text(
                    text = "共${nights}晚",
                    color = Color(0xFF9E9E9E), fontSize = 12.sp, fontWeight = FontWeight.W500
                )
                Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            thickness = 1.dp,
            color = Color(0xFFF6F6F6)
        )
        // Tapping the counts row only opens the dialog; the counts change when that dialog reports
        // them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    isShowHotelLivingConditionDialog.value = true
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "${mRoomCount.intValue}间 ${mPeopleCount.intValue}成人 ${mChildrenCount.intValue}儿童",
                fontSize = 18.sp, fontWeight = FontWeight.W600
            )

        }
        Spacer(modifier = Modifier.height(20.dp))

        // Passes the current local selection, which may include null dates if the user cleared the
        // range in the picker.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onFinish(
                    mCheckInDate.value,
                    mCheckOutDate.value,
                    mRoomCount.intValue,
                    mPeopleCount.intValue,
                    mChildrenCount.intValue
                )
            }
        ) {
            Text(text = "完成", fontSize = 16.sp)
        }
    }

    // Confirming in the dialog replaces all three counts at once and closes it; dismissing closes
    // it without touching the counts.
    if (isShowHotelLivingConditionDialog.value) {
        HotelLivingConditionDialog(
            mRoomCount.intValue,
            mPeopleCount.intValue,
            mChildrenCount.intValue,
            onCountCallback = { roomCount, peopleCount, childrenCount ->
                mRoomCount.intValue = roomCount
                mPeopleCount.intValue = peopleCount
                mChildrenCount.intValue = childrenCount
                isShowHotelLivingConditionDialog.value = false
            },
            onDismissRequest = {
                isShowHotelLivingConditionDialog.value = false
            }
        )
    }
}


/**
 * Wraps the Material DateRangePicker in the app dialog, with the input-mode toggle hidden.
 * Selection goes straight into the caller's state, so this function holds no state of its own.
 */
@Composable
private fun HotelDateRangePicker(
    state: DateRangePickerState,
    onDismissRequest: () -> Unit,
) {
    MyDialog(onDismissRequest = onDismissRequest, title = "入住离店日期") {
        DateRangePicker(
            state = state,
            title = null,
            headline = {
                hotelDateRangePickerHeadline(state)
            },
            showModeToggle = false
        )
    }
}

/**
 * Preview with a two-night stay starting today and a finish callback that does nothing.
 */
@com.talnerex.travel.ui.annotation.ThemePreviews
@Composable
fun HotelDateInfoChooseViewPreView() {
    YingTuTravelTheme {
        HotelDateInfoChooseView(
            peopleCount = 2,
            childrenCount = 1,
            roomCount = 1,
            checkInDate = LocalDate.now(),
            checkOutDate = LocalDate.now().plusDays(2),
            onFinish = { _, _, _, _, _ ->

            }
        )
    }
}

/**
 * Reuses the Material default range headline but supplies its own padding, and is shown in place
 * of the picker's built-in title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun hotelDateRangePickerHeadline(state: DateRangePickerState) {
    // The formatter is remembered so it is built once, not on every recomposition of the headline.
    val formatter = remember { DatePickerDefaults.dateFormatter() }
    DateRangePickerDefaults.DateRangePickerHeadline(
        selectedStartDateMillis = state.selectedStartDateMillis,
        selectedEndDateMillis = state.selectedEndDateMillis,
        displayMode = state.displayMode,
        dateFormatter = formatter,
        modifier = Modifier.padding(start = 24.dp, end = 12.dp, bottom = 12.dp)
    )
}
