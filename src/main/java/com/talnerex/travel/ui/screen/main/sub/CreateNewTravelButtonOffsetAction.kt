/*
 * Supplies an offset callback that accepts any Offset and does nothing.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.ui.geometry.Offset

internal data object CreateNewTravelButtonOffsetAction : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        // 空实现
    }
}
