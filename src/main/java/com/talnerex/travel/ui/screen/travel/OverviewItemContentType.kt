package com.talnerex.travel.ui.screen.travel

// Maps an item index to the content type of that item.
private class OverviewItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be within items; an out-of-range index throws from the list lookup rather than
     * returning null.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
