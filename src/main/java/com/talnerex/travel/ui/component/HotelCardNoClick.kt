package com.talnerex.travel.ui.component

// No-op click handler
internal object HotelCardNoClick: Function0<Unit> {
    /**
     * Does nothing, so a click passed this handler has no effect.
     */
    override fun invoke() {

    }
}
