/*
 * Key function that ignores its argument and always returns null.
 */
package com.talnerex.travel.ui.screen.travel

public object NullItemKey : (Any?) -> Nothing?
{
	override fun invoke(it: Any?): Nothing? = null
}
