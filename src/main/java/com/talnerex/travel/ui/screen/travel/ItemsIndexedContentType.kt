/*
 * Maps a list index to a content type, which is null for every index.
 */
package com.talnerex.travel.ui.screen.travel

private class ItemsIndexedContentType(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
