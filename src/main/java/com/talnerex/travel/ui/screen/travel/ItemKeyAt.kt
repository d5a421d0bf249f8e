/*
 * Maps a list index to a key by applying key to the item at that position.
 */
package com.talnerex.travel.ui.screen.travel

public class ItemKeyAt(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any?
{
	override fun invoke(it: Int): Any? = key(items[it])
}
