/*
 * Fills a lazy list from the refreshing flag and the hotel list state, choosing one of three
 * layouts. Both states are read through the top-level helpers below. In the list case, every row
 * is drawn by one shared HotelItemContent built for that pass.
 */
package com.talnerex.travel.ui.screen.list.hotel

import com.talnerex.travel.ui.screen.list.restaurant.ComposableSingletonsRestaurantListScreenKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel

internal class HotelListItems(
    private val isRefreshing: State<Boolean>,
    private val list: State<List<Hotel>>,
    private val navController: NavController,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val vm: HotelViewModel,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Refreshing with an empty list shows lambda_1, and idle with an empty list shows
        // lambda_2. Any non-empty list is shown even while refreshing, so refreshing with 3 hotels
        // still gives 3 rows.
        when {
            isRefreshingValue(isRefreshing) && hotelListValue(list).isEmpty() -> {
                scope.item(content = ComposableSingletonsRestaurantListScreenKt.lambda_1)
            }
            !isRefreshingValue(isRefreshing) && hotelListValue(list).isEmpty() -> {
                scope.item(content = ComposableSingletonsRestaurantListScreenKt.lambda_2)
            }
            else -> {
                // The list is read once, and that same list backs both the item count and the row
                // content, so the two stay consistent.
                val hotels = hotelListValue(list)
                val content = HotelItemContent(
                    items = hotels,
                    navController = navController,
                    summaryId = summaryId,
                    date = date,
                    preId = preId,
                    vm = vm,
                    isShowDuplicateResource = isShowDuplicateResource,
                    currentHotel = currentHotel,
                )
                // Rows get no key, and NoItemKey makes every content type null, so items are told
                // apart by position only.
                scope.items(
                    count = hotels.size,
                    key = null,
                    contentType = ItemContentTypeFunction(NoItemKey, hotels),
                ) { index ->
                    with(content) { Content(index) }
                }
            }
        }
    }
}

internal fun isRefreshingValue(state: State<Boolean>): Boolean = state.value

internal fun hotelListValue(state: State<List<Hotel>>): List<Hotel> = state.value
