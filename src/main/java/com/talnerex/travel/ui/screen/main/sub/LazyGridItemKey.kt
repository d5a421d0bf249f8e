/*
 * Adapts a per-item key function to an index-based key lookup for lazy grids.
 */
package com.talnerex.travel.ui.screen.main.sub

internal class LazyGridItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
