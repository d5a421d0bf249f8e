/*
 * Maps a list index to the content type the given function returns for that restaurant.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.Restaurant

internal class ItemsContentTypeSelector(
    private val contentType: (item: Restaurant) -> Any?,
    private val items: List<Restaurant>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
