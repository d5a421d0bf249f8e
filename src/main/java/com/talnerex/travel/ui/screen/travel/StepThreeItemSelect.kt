/*
 * Binds one EnumData to a selection callback, so invoking it reports that item.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.data.model.EnumData

internal class StepThreeItemSelect(private val onSelected: (EnumData) -> Unit, private val data: EnumData) :
    () -> Unit {

    override fun invoke() {
        onSelected(data)
    }

}
