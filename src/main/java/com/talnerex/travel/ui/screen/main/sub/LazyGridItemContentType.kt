/*
 * Adapts a per-item content-type function to the index-based lookup that lazy grids use.
 */
package com.talnerex.travel.ui.screen.main.sub

internal class LazyGridItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
