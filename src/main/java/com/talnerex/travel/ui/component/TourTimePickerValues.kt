package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Small accessors that read the current values out of the time picker's state holders.

fun pickerIntValue(state: MutableIntState): Int = state.intValue
/**
 * Returns the list held at read time; a later reassignment of the state is not reflected here.
 */
fun pickerHoursValue(state: MutableState<List<Int>>): List<Int> = state.value
/**
 * Same as the hours accessor; kept separate so call sites read by field.
 */
fun pickerMinutesValue(state: MutableState<List<Int>>): List<Int> = state.value
