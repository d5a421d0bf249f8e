package com.talnerex.travel.ui.component

/**
 * [TourTimePicker3]'s no-op callback without arguments.
 */
internal object TourTimePicker3NoOp : () -> Unit {
    override fun invoke() = Unit
}
