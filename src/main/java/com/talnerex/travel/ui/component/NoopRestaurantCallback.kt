/*
 * Supplies a restaurant callback that accepts a restaurant and does nothing.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Restaurant

private object NoopRestaurantCallback : (Restaurant) -> Unit {
    override fun invoke(restaurant: Restaurant) = Unit
}
