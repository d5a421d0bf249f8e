/*
 * Wraps a delete callback and passes its Long argument straight through unchanged.
 */
package com.talnerex.travel.ui.screen.travel

internal class DayTravelPanelDeleteHandler(
    private val onDeleteClick: (Long) -> Unit,
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        onDeleteClick(l)
    }
}
