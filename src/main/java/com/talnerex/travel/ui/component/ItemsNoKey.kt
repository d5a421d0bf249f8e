/*
 * Returns null for any argument; its return type allows nothing else.
 */
package com.talnerex.travel.ui.component

internal object ItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
