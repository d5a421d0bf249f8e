/*
 * Closes the price pop mask by clearing its shared visibility flag.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState

fun hidePricePopMask(showPricePopMask: MutableState<Boolean>) {
    showPricePopMask.value = false
}
