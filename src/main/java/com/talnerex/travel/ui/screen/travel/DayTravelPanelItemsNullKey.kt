/*
 * Key function that returns null for every item, whatever its value.
 */
package com.talnerex.travel.ui.screen.travel

object DayTravelPanelItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(any: Any?): Nothing? = null
}
