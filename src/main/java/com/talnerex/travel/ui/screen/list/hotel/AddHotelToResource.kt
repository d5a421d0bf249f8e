/*
 * Turns a hotel row's add action into a callback. It asks the view model to check for a duplicate
 * resource for this summaryId, date and preId. It hands over three callbacks: one for a duplicate,
 * one for a message and one for a success.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.ui.screen.list.hotel.viewmodel.HotelViewModel

internal class AddHotelToResource(
    private val hotel: Hotel,
    private val vm: HotelViewModel,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentHotel: MutableState<Hotel?>,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // A hotel without an id is skipped silently, so the non-null assertion below cannot fail.
        if (hotel.id != null) {
            vm.checkResourceDuplicate(
                summaryId,
                date,
                preId,
                hotel.id!!,
                ShowDuplicateAndSelect(hotel, isShowDuplicateResource, currentHotel),
                ShowToast,
                AddSucceeded(navController),
            )
        }
    }
}
