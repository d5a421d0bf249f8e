/*
 * Gives a pager a fixed page count of two.
 */
package com.talnerex.travel.ui.screen.travel

internal data object PagerPageCountProvider : () -> Int {
    override fun invoke(): Int {
        return 2
    }
}
