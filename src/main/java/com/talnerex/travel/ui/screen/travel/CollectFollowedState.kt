/*
 * Keeps a Compose boolean in step with the view model's followed flow for as long as the caller's
 * coroutine collects it.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import kotlinx.coroutines.flow.collectLatest

/** 采集关注状态Flow并更新。 */
internal suspend fun collectFollowedState(
    vm: MyTravelViewModel,
    isFollowedState: MutableState<Boolean>,
) {
    // Comparing with true turns a null flag into false.
    vm.isFollowed.collectLatest { isFollowedState.value = it == true }
}
