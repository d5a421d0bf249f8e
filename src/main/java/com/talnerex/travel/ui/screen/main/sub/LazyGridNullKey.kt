/*
 * Key function that returns null for any item, so the grid keys items by position.
 */
package com.talnerex.travel.ui.screen.main.sub

internal data object LazyGridNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
