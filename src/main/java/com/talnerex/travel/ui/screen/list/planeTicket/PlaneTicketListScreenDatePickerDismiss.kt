/*
 * Callback that sets the caller-owned MutableState to null; composables reading that state then
 * recompose.
 */
package com.talnerex.travel.ui.screen.list.planeTicket

import androidx.compose.runtime.MutableState

class PlaneTicketListScreenDatePickerDismiss(private val isShowDatePicker: MutableState<Int?>) :() -> Unit {
  override fun invoke() {
    isShowDatePicker.value = null
  }
}
