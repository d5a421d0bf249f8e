/*
 * Supplies an offset callback that takes any Offset and has no effect.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.ui.geometry.Offset

internal data object TravelIntroOffsetAction : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        // 空实现
    }
}
