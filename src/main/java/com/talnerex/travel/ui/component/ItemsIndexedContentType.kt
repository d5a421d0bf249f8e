/*
 * Gives a null content type for every index, though items[index] is still read first.
 */
package com.talnerex.travel.ui.component

import com.talnerex.travel.data.model.FileInfo

internal class ItemsIndexedContentType(
    private val items: List<FileInfo>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        { index: Int, item: FileInfo -> null }(index, items[index])
}
