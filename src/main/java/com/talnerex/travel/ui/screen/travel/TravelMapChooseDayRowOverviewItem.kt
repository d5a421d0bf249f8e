/*
 * Renders the overview chip, shown selected when currentChooseIndex is -1, the same value the
 * viewport collector treats as overview mode.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** "总览" 模式切换项 */
private class TravelMapChooseDayRowOverviewItem(
    private val currentChooseIndex: Int,
    private val onPreviewAllClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope) {
        TravelMapChooseDayItem("总览", currentChooseIndex == -1, { onPreviewAllClick() })
    }
}
