/*
 * Selection callback for the type popup; it closes the popup and passes the chosen type string to
 * the view model.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel

class RestaurantTypeSelected(
    private val vm: RestaurantViewModel,
    private val isShowTypePopMask: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(it: String) {
        // The popup flag is cleared before the view model updates the current type.
        isShowTypePopMask.value = false
        vm.changeCurrentRestaurantType(it)
    }
}
