/*
 * Shows a white full-screen calendar where the user picks a range of days, and logs each selection
 * change before accepting it.
 */
package com.talnerex.travel.test.kalendar

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import io.github.taltevio.composecalendar.SelectableCalendar
import io.github.taltevio.composecalendar.rememberSelectableCalendarState
import io.github.taltevio.composecalendar.selection.SelectionMode

@Composable
fun KalenderScreen() {

    // The background comes before the system-bar padding, so the white fills the area behind the
    // status and navigation bars while the calendar itself stays clear of them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // Period mode selects a span of days. The confirm callback logs each proposed
            // selection and returns true, so no change is ever rejected.
            val state = rememberSelectableCalendarState(
                initialSelectionMode = SelectionMode.Period,
                confirmSelectionChange = {
                    Log.e("TAG", "KalenderScreen: $it ")
                    true
                }
            )
            // The calendar reads and updates this state for its selection.
            SelectableCalendar(calendarState = state)
        }


    }
}

@Preview
@Composable
fun KalenderScreenPreView() {
    // The theme wrapper lets the preview render with the app's styling.
    YingTuTravelTheme {
        KalenderScreen()
    }
}
