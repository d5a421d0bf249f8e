/*
 * Content-type function that returns null for any item passed to it.
 */
package com.talnerex.travel.ui.screen.community

internal object NullContentType : (Any?) -> Any? {
    override fun invoke(it: Any?) = null
}
