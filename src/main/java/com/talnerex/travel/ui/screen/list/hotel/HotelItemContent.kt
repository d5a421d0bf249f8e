/*
 * Draws one hotel row of a lazy list by index. It looks up the hotel and gives HotelListItem two
 * callbacks: one opens the hotel detail route and one adds the hotel as a resource, and both carry
 * the same summaryId, date and preId. The shared duplicate flag and current hotel state pass
 * through to the add action unchanged.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.screen.list.components.HotelListItem
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel

internal class HotelItemContent(
    private val items: List<Hotel>,
    private val navController: NavController,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val vm: HotelViewModel,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must fall within items; HotelListItems sizes the lazy list from this same
        // list, so the count and the lookup agree.
        val hotel = items[index]
        HotelListItem(
            hotel,
            NavigateToHotelDetailWithHotel(
                navController = navController,
                hotel = hotel,
                summaryId = summaryId,
                date = date,
                preId = preId,
            ),
            AddHotelToResource(
                hotel = hotel,
                vm = vm,
                summaryId = summaryId,
                date = date,
                preId = preId,
                isShowDuplicateResource = isShowDuplicateResource,
                currentHotel = currentHotel,
                navController = navController,
            ),
        )
        // Puts 10dp of space below every row, including the last one.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
