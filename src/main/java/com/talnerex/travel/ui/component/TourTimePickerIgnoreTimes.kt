/*
 * Takes a start time and an end time string and ignores both.
 */
package com.talnerex.travel.ui.component

object TourTimePickerIgnoreTimes: (String, String) -> Unit {
    override fun invoke(startTime: String, endTime: String) {
    }
}
