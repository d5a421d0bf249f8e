/*
 * A callback of two strings whose body ignores both arguments.
 */
package com.talnerex.travel.ui.component

private object TourTimePicker2IgnoreStrings : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {

    }
}
