/*
 * When invoked, records this row's index as the current selection, then passes the row's EnumData
 * to the taste callback.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableIntState

import com.talnerex.travel.data.model.EnumData

internal class StepFiveRowItemSelect(
    private val index: Int,
    private val onTasteSelected: (EnumData) -> Unit,
    private val data: EnumData,
    private val currentSelected: MutableIntState
) : () -> Unit {

    override fun invoke() {
        currentSelected.intValue = index
        onTasteSelected(data)
    }

}
