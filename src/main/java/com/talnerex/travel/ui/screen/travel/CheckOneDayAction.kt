/*
 * A no-argument callback that passes its stored day index unchanged to the view model's
 * checkOneDay.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel

class CheckOneDayAction(
    private val vm: TravelMapViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = vm.checkOneDay(index = index)
}
