/*
 * Composable content for one spot marker: it labels the marker with a one-based number, and a
 * click checks the item at the stored index.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.Composable
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel

class SpotMarkerContent(
    private val index: Int,
    private val vm: TravelMapViewModel,
) : @Composable () -> Unit {
    /**
     * Example: index 2 shows label 3, but a click calls checkOneDailyDetailItem(2).
     */
    @Composable override fun invoke() = SpotMarker(
        index = index + 1,
        onClick = CheckOneDailyDetailItemAction(vm = vm, index = index),
    )
}
