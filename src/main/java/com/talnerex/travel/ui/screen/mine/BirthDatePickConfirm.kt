/*
 * Confirms the date chosen in a Material3 date picker, and as a no-argument function it can serve
 * as a click callback. An empty selection or a future date gets a toast and returns early, so the
 * picker stays open. Otherwise the date is written as yyyy-MM-dd into a copy of the current user,
 * and the picker closes.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.User
import com.talnerex.travel.extension.format
import com.talnerex.travel.extension.toLocalDate
import com.talnerex.travel.extension.toast
import java.time.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
class BirthDatePickConfirm(
    private val datePickerState: DatePickerState,
    private val userInfoState: MutableState<User?>,
    private val showBirthDatePickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val selectedDateMillis = datePickerState.selectedDateMillis
        if (selectedDateMillis == null) {
            "需要选择日期".toast()
            return
        }
        val selectDate: LocalDate = selectedDateMillis.toLocalDate()
        if (selectDate.isAfter(LocalDate.now())) {
            "生日不能为未来日期".toast()
            return
        }
        val userInfo = userInfoState.value
        // If no user is loaded, the state stays null, and the picker still closes.
        userInfoState.value = userInfo?.copy(birthDate = selectDate.format("yyyy-MM-dd"))
        showBirthDatePickerState.value = false
    }
}
