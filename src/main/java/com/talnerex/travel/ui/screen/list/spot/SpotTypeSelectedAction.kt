/*
 * Handles a spot type being picked from the pop mask: it hides the mask first, then passes the
 * chosen type string to the view model.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.list.spot.viewmodel.SpotViewModel

internal class SpotTypeSelectedAction(
    private val vm: SpotViewModel,
    private val isShowTypePopMask: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        isShowTypePopMask.value = false
        vm.changeCurrentScenicSpotType(it)
    }
}
