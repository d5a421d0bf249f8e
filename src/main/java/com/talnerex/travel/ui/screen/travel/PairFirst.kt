/*
 * Extracts the Int from an (Int, String) pair, such as a day number.
 */
package com.talnerex.travel.ui.screen.travel

internal object PairFirst : (Pair<Int, String>) -> Int {
    override fun invoke(it: Pair<Int, String>): Int {
        return it.first
    }
}
