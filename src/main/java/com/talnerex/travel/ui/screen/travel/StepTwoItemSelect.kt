/*
 * When invoked, stores this item's index in the given selection state before passing its EnumData
 * to the member-type callback.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableIntState

import com.talnerex.travel.data.model.EnumData

internal class StepTwoItemSelect(
    private val index: Int,
    private val onMemberTypeSelected: (EnumData) -> Unit,
    private val data: EnumData,
    private val currentSelected: MutableIntState
) : () -> Unit {

    override fun invoke() {
        currentSelected.intValue = index
        onMemberTypeSelected(data)
    }

}
