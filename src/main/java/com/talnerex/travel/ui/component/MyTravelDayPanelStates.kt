/*
 * Thin read and write helpers over Compose state holders for the day panel and the time pickers,
 * plus the "HH:mm" formatter. Each reader returns the holder's current value, so calling one
 * during composition subscribes the caller. Each writer replaces the value, which makes every
 * composable that read it recompose. The Int setters go through MutableIntState, while lists,
 * hotels and daily details go through MutableState. None of the helpers copy, check or clamp what
 * they store, so range rules such as 0 to 23 hours are up to the caller.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetail

/**
 * Reading value during composition subscribes the caller, so it recomposes when this list is
 * replaced.
 */
private fun readTourTime3Start(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

/**
 * Same as the start reader: a composition read, so the caller recomposes when the end list is
 * replaced.
 */
private fun readTourTime3End(state: MutableState<List<Int>>): List<Int> {
    return state.value
}

// Formats a [hour, minute] list as "HH:mm"; any other size gives an empty string.
internal fun formatIntTime2StringTime(timeList: List<Int>): String {
    // The size check ensures first() is the hour and last() the minute; an empty or malformed list
    // yields "" instead of throwing.
    if (timeList.size != 2) return ""
    // For example, [9, 5] becomes "09:05". String.format uses the default locale, so the digits
    // may not be ASCII in some locales.
    return "${String.format("%02d", timeList.first())}:${String.format("%02d", timeList.last())}"
}

private fun setSelectedHotel(state: MutableState<Hotel?>, hotel: Hotel?) {
    // Passing null clears the selection. Any composable reading this state recomposes.
    state.value = hotel
}

/**
 * Returns the current Float; read it where the reaction is wanted, since a value saved in a local
 * earlier will not update.
 */
private fun readPanelFloat(state: State<Float>): Float {
    return state.value
}

private fun readHotelList(state: State<List<Hotel>>): List<Hotel> {
    return state.value
}

private fun setPanelIntValue(state: MutableIntState, value: Int) {
    // intValue stores an unboxed Int, so no Integer object is allocated for each update.
    state.intValue = value
}

/**
 * Replaces the selected daily detail; passing null clears it.
 */
private fun setSelectedDetail(state: MutableState<TravelDailyDetail?>, detail: TravelDailyDetail?) {
    state.value = detail
}

private fun setDayDetailFirst(state: MutableState<TravelDailyDetail?>, detail: TravelDailyDetail?) {
    state.value = detail
}

private fun setPanelNestedIntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setPickerIntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Stores the whole list. Only assigning value notifies readers, so callers hand over a new list
 * rather than expecting in-place edits to show.
 */
private fun setPickerTimesFirst(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun setPickerTimesSecond(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun readPickerDp(state: State<Dp>): Dp {
    return state.value
}

private fun setPicker2IntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setPicker2TimesFirst(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun setPicker2TimesSecond(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun setPicker3TimesFirst(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun setPicker3TimesSecond(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}
