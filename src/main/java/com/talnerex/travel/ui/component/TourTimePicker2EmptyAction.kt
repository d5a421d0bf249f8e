/*
 * A callback with no parameters and an empty body.
 */
package com.talnerex.travel.ui.component

private object TourTimePicker2EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
