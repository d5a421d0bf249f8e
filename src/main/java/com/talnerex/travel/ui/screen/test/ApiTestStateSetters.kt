/*
 * Each function assigns the given value to the Compose state holder it receives, and anything
 * reading that state recomposes.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// The state writes that the API test console's lifted callbacks call.
internal fun setRetResponseJson(state: MutableState<String>, value: String) { state.value = value }
internal fun setMsgId(state: MutableState<String>, value: String) { state.value = value }
internal fun setAuthToken(state: MutableState<String>, value: String) { state.value = value }
/**
 * Takes a non-null String, so this setter only ever stores a value and never resets the state to
 * null.
 */
internal fun setCurrentDialogResult(state: MutableState<String?>, value: String) { state.value = value }
internal fun setCurrentIndex(state: MutableIntState, value: Int) { state.intValue = value }
