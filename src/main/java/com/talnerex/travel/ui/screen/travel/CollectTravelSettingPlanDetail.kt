/*
 * Feeds every travel plan detail emitted by the view model into titleState through
 * TravelDetailTitleCollector. Being suspend, it has to be called from a coroutine.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.ui.screen.travel.viewmodel.TravelSettingViewModel

/**
 * Suspends for as long as travelPlanDetail keeps emitting and the caller stays active.
 */
internal suspend fun collectTravelPlanDetail(
    vm: TravelSettingViewModel,
    titleState: MutableState<String>,
) {
    vm.getTravelPlanDetail().collect(TravelDetailTitleCollector(titleState = titleState))
}
