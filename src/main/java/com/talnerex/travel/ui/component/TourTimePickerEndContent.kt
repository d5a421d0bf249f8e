/*
 * Renders the end-time step as a Material 3 TimeInput for keyboard entry. It is bound to a
 * TimePickerState passed in by the caller, so the chosen hour and minute are read from that state
 * rather than returned here. The class is itself the composable content for an animated-visibility
 * block. Its scope argument is not used.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterial3Api::class)
internal class TourTimePickerEndContent(
    private val tourTimePickerEndTimeState: TimePickerState
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {

        // The colors form a black-and-white scheme: the selected period shows white content on a
        // black container, and the selected time field shows black text on translucent black.
        TimeInput(
            state = tourTimePickerEndTimeState,
            colors = TimePickerDefaults.colors(
                clockDialColor =  Color.Black.copy(alpha = 0.1f),
                periodSelectorBorderColor = Color.Black,
                clockDialSelectedContentColor = Color.White,
                clockDialUnselectedContentColor  = Color.Black,
                periodSelectorUnselectedContainerColor = Color.White,
                periodSelectorSelectedContentColor = Color.White,
                periodSelectorUnselectedContentColor = Color.Black,
                timeSelectorSelectedContainerColor = Color.Black.copy(alpha = 0.1f),
                timeSelectorUnselectedContainerColor = Color.White,
                timeSelectorSelectedContentColor = Color.Black,
                timeSelectorUnselectedContentColor = Color.Black,
                periodSelectorSelectedContainerColor  = Color.Black,
            )
        )

    }
}
