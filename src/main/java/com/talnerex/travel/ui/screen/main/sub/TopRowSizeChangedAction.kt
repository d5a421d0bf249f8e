/*
 * Supplies a size-change callback that ignores every IntSize it receives.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.ui.unit.IntSize

internal data object TopRowSizeChangedAction : (IntSize) -> Unit {
    override fun invoke(p1: IntSize) {
        // 空实现
    }
}
