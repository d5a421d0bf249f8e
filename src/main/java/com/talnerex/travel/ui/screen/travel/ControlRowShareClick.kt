package com.talnerex.travel.ui.screen.travel

/**
 * Click handler of the share button in [ControlRow].
 */
internal class ControlRowShareClick(
    private val onShareClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Passes no plan or user data; the caller must capture what it needs.
        onShareClick()
    }
}
