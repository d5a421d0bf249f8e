package com.talnerex.travel.ui.screen.list.spot

// Resolves the key of the list item at the given index.
fun <T> itemKeyOf(key: (T) -> Any?, items: List<T>, index: Int): Any? {
    // The index must be within items, or the lookup throws.
    return key(items[index])
}
