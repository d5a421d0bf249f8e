/*
 * Adapts an index-only key lookup by passing key both the index and the item stored at that index.
 */
package com.talnerex.travel.ui.screen.travel

private class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
