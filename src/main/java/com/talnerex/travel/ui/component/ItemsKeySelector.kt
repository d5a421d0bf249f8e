/*
 * Builds a lazy-list key for an index by applying the key function to that restaurant.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Restaurant

internal class ItemsKeySelector(
    private val key: (item: Restaurant) -> Any,
    private val items: List<Restaurant>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
