/*
 * Builds lazy list rows for recommended hotels, one HotelCard per hotel. A card is marked selected
 * when its id appears in isSelectedHotelIds. Clicking a card opens the detail dialog through
 * shared state, and booking is forwarded to onBookClick.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.component.HotelCard

internal class RecommendHotelItems(
    private val hotelList: List<Hotel>,
    private val isSelectedHotelIds: List<Long>,
    private val onBookClick: (Hotel) -> Unit,
    private val showHotelDetailDialog: MutableState<Hotel?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(hotelList.size) {
            val hotel = hotelList[it]
            // Each row scans the whole id list. For example, ids [3, 7] mark only the hotels with
            // id 3 or 7 as selected.
            val isSelected = isSelectedHotelIds.any { selectedId ->
                selectedId == hotel.id
            }
            HotelCard(
                hotel = hotel,
                isSelected = isSelected,
                enableClick = true,
                clickHotel = {
                    showHotelDetailDialog.value = hotel
                },
                onBookClick = { data -> onBookClick(data) }
            )
        }
    }
}
