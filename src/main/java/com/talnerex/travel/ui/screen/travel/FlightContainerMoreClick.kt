package com.talnerex.travel.ui.screen.travel

/**
 * Click handler in [FlightContainer] that forwards to [onMorePlaneClick].
 */
internal class FlightContainerMoreClick(
    private val onMorePlaneClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Passes no plan data; the caller must capture what it needs.
        onMorePlaneClick()
    }
}
