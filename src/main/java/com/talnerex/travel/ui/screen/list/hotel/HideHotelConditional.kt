/*
 * Callback that hides the hotel conditions panel by setting its shared visibility flag to false.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState

internal class HideHotelConditional(
    private val isShowHotelConditional: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isShowHotelConditional.value = false
    }
}
