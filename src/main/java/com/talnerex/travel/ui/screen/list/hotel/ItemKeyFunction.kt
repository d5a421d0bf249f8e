/*
 * Adapts a per-hotel key function to an index lookup; the index must fall within items.
 */
package com.talnerex.travel.ui.screen.list.hotel

import com.talnerex.travel.data.model.Hotel

internal class ItemKeyFunction(
    private val key: (Hotel) -> Any?,
    private val items: List<Hotel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
