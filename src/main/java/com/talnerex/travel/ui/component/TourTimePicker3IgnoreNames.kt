package com.talnerex.travel.ui.component

/**
 * [TourTimePicker3]'s no-op callback that ignores its two string arguments.
 */
internal object TourTimePicker3IgnoreNames : (String, String) -> Unit {
    override fun invoke(first: String, second: String) = Unit
}
