/*
 * Logs each new date selection at error level, replaces the held list with it, and always returns
 * true.
 */
package com.talnerex.travel.ui.screen.travel

import android.util.Log

import androidx.compose.runtime.MutableState

import java.time.LocalDate

internal class ChooseDateDialog2SelectionChanged(private val selectedList: MutableState<List<LocalDate>>) :
    (List<LocalDate>) -> Boolean {

    override fun invoke(it: List<LocalDate>): Boolean {
        Log.e("TAG", "KalenderScreen: ${it} ")
        selectedList.value = it
        return true
    }

}
