/*
 * Handles back in a two-step picker: from step 1 it returns to step 0, otherwise it dismisses.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableIntState

internal class TourTimePicker2BackAction(
    private val onDismissRequest: () -> Unit,
    private val timeType: MutableIntState
) : () -> Unit {
    override fun invoke() {
        if (timeType.intValue == 1) {
            timeType.intValue = 0
        } else onDismissRequest()
    }
}
