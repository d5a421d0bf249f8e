/*
 * Dismiss callback for the type popup; it hides its mask by setting the shared flag to false.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState

class RestaurantTypePopDismiss(
    private val isShowTypePopMask: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isShowTypePopMask.value = false
    }
}
