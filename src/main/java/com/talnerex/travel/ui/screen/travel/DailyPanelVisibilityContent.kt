/*
 * Draws the selected day's panel header in an animated-visibility block, sending optimize-route
 * taps to the view model with toast feedback.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.component.MyTravelDayPanelHeader
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel

internal class DailyPanelVisibilityContent(
    private val currentDailyDetailInfo: MutableState<TravelDailyDetailInfo?>,
    private val isCommunity: Boolean,
    private val travelPlanId: Long?,
    private val vm: MyTravelViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(it: AnimatedVisibilityScope) {
        // Draws nothing while no day is selected.
        currentDailyDetailInfo.value?.let { dailyInfo ->
            MyTravelDayPanelHeader(
                currentDailyDetailInfo = dailyInfo,
                isCommunity = isCommunity,
                onOptimizeRouteClick = {
                    if (travelPlanId != null && dailyInfo.date != null) {
                        // Runs only with both plan id and date present; the first callback toasts
                        // the text it receives, the second a fixed message.
                        vm.optimization(travelPlanId, dailyInfo.date!!, {
                            // Here it is the callback's argument, not the AnimatedVisibilityScope.
                            toast(it)
                        }, {
                            toast("已为您优化路线")
                        })
                    }
                }
            )
        }
    }
}
