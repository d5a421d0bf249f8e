package com.talnerex.travel.ui.screen.list.restaurant

/**
 * Callback that does nothing, for use where an action is required.
 */
object RestaurantNoOpAction : () -> Unit {

    override fun invoke() = Unit
}
