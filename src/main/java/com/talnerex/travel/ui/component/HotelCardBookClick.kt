/*
 * A zero-argument click handler that, each time it is invoked, passes the hotel captured at
 * construction to the booking callback it was given.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Hotel

/**
 * Captures one hotel at construction, so every invoke reports that same hotel.
 */
internal class HotelCardBookClick(private val onBookClick: (Hotel) -> Unit, private val hotel: Hotel) :
    Function0<Unit> {
    override fun invoke() {
        // Forwards the captured hotel to the booking callback each call.
        onBookClick.invoke(hotel)
    }
}
