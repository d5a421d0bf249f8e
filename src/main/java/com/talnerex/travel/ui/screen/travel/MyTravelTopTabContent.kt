package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

/**
 * Tab clicks go through navigateTab with the shared scope so the pager can move in a coroutine.
 */
private class MyTravelTopTabContent(
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(it: AnimatedVisibilityScope) {
        // The modifier keeps its default value
        TopTab(
            currentPage = pagerState.currentPage,
            onTabClick = { navigateTab(coroutineScope, pagerState, it) }
        )
    }
}
