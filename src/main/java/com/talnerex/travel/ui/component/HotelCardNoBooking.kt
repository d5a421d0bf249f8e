/*
 * Supplies a booking callback that accepts any Hotel and does nothing.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Hotel

// No-op booking handler
internal object HotelCardNoBooking: Function1<Hotel, Unit> {
    override fun invoke(hotel: Hotel) {

    }
}
