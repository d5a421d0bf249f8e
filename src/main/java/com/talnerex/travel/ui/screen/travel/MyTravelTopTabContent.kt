/*
 * Draws the top tab bar in an animated-visibility block, selecting the pager's current page and
 * passing taps to navigateTab.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

internal class MyTravelTopTabContent(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The scope argument goes unused; navigateTab gets onTap's own it.
     */
    @Composable
    override fun invoke(it: AnimatedVisibilityScope) {
        // The modifier keeps its default value
        TopTab(
            currentTabIndex = pagerState.currentPage,
            onTap = { navigateTab(coroutineScope, pagerState, it) }
        )
    }
}
