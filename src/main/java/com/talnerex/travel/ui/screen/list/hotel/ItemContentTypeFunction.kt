/*
 * Adapts a per-hotel content type function to the index-based form that lazy lists take, by
 * looking up items[index].
 */
package com.talnerex.travel.ui.screen.list.hotel

import com.talnerex.travel.data.model.Hotel

internal class ItemContentTypeFunction(
    private val contentType: (Hotel) -> Any?,
    private val items: List<Hotel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
