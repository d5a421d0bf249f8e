/*
 * A shared action that does nothing, for places that require a callback.
 */
package com.talnerex.travel.ui.component

object TourTimePickerEmptyAction : () -> Unit {
    override fun invoke() {}
}
