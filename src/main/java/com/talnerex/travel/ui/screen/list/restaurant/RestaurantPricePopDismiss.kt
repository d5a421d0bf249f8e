/*
 * Dismiss callback for the price popup; it hides its mask by setting the shared flag to false.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState

class RestaurantPricePopDismiss(
    private val isShowPricePopMask: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isShowPricePopMask.value = false
    }
}
