/*
 * Shows a Material 3 keyboard-style time input tied to the given TimePickerState. Hours and
 * minutes typed into it are stored in that state, and other code reads them from there. The class
 * is a composable lambda over AnimatedVisibilityScope, so it can be passed as animated content,
 * but it never reads the scope.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TimeInputContent(private val starTimeState: TimePickerState): @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Black, white and 10% black are used throughout, so selected fields and the dial show
        // light grey on white and the selected period shows white on black.
        TimeInput(
            state = starTimeState,
            colors = TimePickerDefaults.colors(
                clockDialColor = Color.Black.copy(alpha = 0.1f),
                clockDialUnselectedContentColor = Color.Black,
                clockDialSelectedContentColor = Color.White,
                periodSelectorSelectedContentColor = Color.White,
                periodSelectorSelectedContainerColor = Color.Black,
                periodSelectorBorderColor = Color.Black,
                periodSelectorUnselectedContainerColor = Color.White,
                periodSelectorUnselectedContentColor = Color.Black,
                timeSelectorSelectedContainerColor = Color.Black.copy(alpha = 0.1f),
                timeSelectorSelectedContentColor = Color.Black,
                timeSelectorUnselectedContentColor = Color.Black,
                timeSelectorUnselectedContainerColor = Color.White)
        )
    }
}
