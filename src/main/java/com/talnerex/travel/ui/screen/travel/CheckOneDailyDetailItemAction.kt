/*
 * A no-argument callback that passes its stored index unchanged to the view model's
 * checkOneDailyDetailItem.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel

class CheckOneDailyDetailItemAction(
    private val vm: TravelMapViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = vm.checkOneDailyDetailItem(index = index)
}
