/*
 * Closes the price popup mask first, then hands the chosen lower and upper bounds to the view
 * model as the new price range.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel

class ChangePriceRange(
    private val vm: RestaurantViewModel,
    private val isShowPricePopMask: MutableState<Boolean>
) : (Int, Int) -> Unit {
    override fun invoke(lower: Int, upper: Int) {
        isShowPricePopMask.value = false
        vm.changeLowerUpperPrice(lower, upper)
    }
}
