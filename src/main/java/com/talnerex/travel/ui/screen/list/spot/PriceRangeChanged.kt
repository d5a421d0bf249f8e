/*
 * Applies a chosen price range by hiding the price pop mask, then passing the lower and upper
 * indexes to the view model.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

fun priceRangeChanged(vm: SpotViewModel, showPricePopMask: MutableState<Boolean>, lowerIndex: Int, upperIndex: Int) {
    showPricePopMask.value = false
    vm.changeLowerUpperPrice(lowerIndex, upperIndex)
}
