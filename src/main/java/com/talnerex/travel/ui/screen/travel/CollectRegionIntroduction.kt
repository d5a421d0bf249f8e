/*
 * Copies each region introduction from the view model into Compose state. Once a non-null
 * introduction arrives, it marks loading complete after a short pause.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import kotlinx.coroutines.delay

/** 采集地区介绍Flow并更新状态。 */
internal suspend fun collectRegionIntroduction(
    vm: MyTravelViewModel,
    regionIntroductionState: MutableState<RegionIntroduction?>,
    isLoadingCompleteState: MutableState<Boolean>,
) {
    vm.regionIntroduction.collect { regionIntroduction ->
        regionIntroductionState.value = regionIntroduction
        // A null emission clears the introduction but never resets the loading flag to false.
        regionIntroductionState.value?.let {
            // collect runs this block one value at a time, so the 200 ms pause also holds back
            // later emissions.
            delay(200)
            isLoadingCompleteState.value = true
        }
    }
}
