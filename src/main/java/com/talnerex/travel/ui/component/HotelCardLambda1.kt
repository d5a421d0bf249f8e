package com.talnerex.travel.ui.component

// No-op click handler
internal object HotelCardLambda1: Function0<Unit> {
    /**
     * Does nothing, so a click passed this handler has no effect.
     */
    override fun invoke() {

    }
}
