/*
 * Maps any item to null, for use where no key or content type is wanted.
 */
package com.talnerex.travel.ui.screen.list.hotel

internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
