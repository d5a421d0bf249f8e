/*
 * Provides a hotel click handler whose invocation has no effect.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.Hotel

internal object RecommendHotelDialogHotelItemClick : Function1<Hotel, Unit> {
    override fun invoke(hotel: Hotel) {
    }
}
