/*
 * A callback that launches a new TravelMapOverviewBlock coroutine in the given scope on each call
 * and returns without waiting.
 */
package com.talnerex.travel.ui.screen.travel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TravelMapLaunchAction(
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() = launchOverview()
    private fun launchOverview() { scope.launch(block = TravelMapOverviewBlock()) }
}
