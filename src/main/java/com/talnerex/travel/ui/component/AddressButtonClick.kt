/*
 * Zero-argument click handler that sends the item's current detail to an address callback.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelDailyDetail

internal class AddressButtonClick(
    private val onAddressButtonClick: (TravelDailyDetail) -> Unit,
    private val itemState: MutableState<TravelDailyDetail>
) : () -> Unit {
    override fun invoke() {
        // The state is read through itemOf on each click, not at construction.
        onAddressButtonClick(itemOf(itemState))
    }
}
