/*
 * Closes the birth date picker without saving, by clearing the shared visibility flag.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.runtime.MutableState

class HideBirthDatePicker(
    private val showBirthDatePickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBirthDatePickerState.value = false
    }
}
