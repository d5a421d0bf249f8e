/*
 * Builds a lazy-list key for an index by passing it and that file to the key function.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.FileInfo

internal class ItemsIndexedKey(
    private val key: (index: Int, item: FileInfo) -> Any,
    private val items: List<FileInfo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
