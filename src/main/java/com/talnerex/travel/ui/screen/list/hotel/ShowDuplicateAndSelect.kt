/*
 * Handles a duplicate result for one hotel by raising the duplicate flag and recording which hotel
 * it was. Both values live in Compose state passed in from the list, so writing them here updates
 * whatever reads them.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.Hotel

internal class ShowDuplicateAndSelect(
    private val hotel: Hotel,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
) : () -> Unit {
    override fun invoke() {
        setShowDuplicateResource(isShowDuplicateResource, true)
        setCurrentHotel(currentHotel, hotel)
    }
}

internal fun setShowDuplicateResource(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setCurrentHotel(state: MutableState<Hotel?>, hotel: Hotel) {
    state.value = hotel
}
