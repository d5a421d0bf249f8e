/*
 * Binds one restaurant to the click callback, so a no-argument call reports that restaurant.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Restaurant

internal class RestaurantClickHandler(
    private val onRestaurantClick: (Restaurant) -> Unit,
    private val restaurant: Restaurant
) : () -> Unit {
    override fun invoke() {
        onRestaurantClick(restaurant)
    }
}
