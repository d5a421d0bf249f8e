/*
 * A move-result callback that ignores the result and does nothing.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

object MoveTravelNodeToDateCallback : ((Boolean) -> Unit) {
    override fun invoke(isSuccess: Boolean) {}

}
