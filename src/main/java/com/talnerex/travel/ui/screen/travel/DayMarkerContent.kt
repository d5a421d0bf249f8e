/*
 * Composable content for one day marker: it shows the stored index as a one-based day label, and a
 * click selects that day.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.Composable
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel

class DayMarkerContent(
    private val index: Int,
    private val vm: TravelMapViewModel,
) : @Composable () -> Unit {
    /**
     * Example: index 0 shows day 1, but a click calls checkOneDay(0).
     */
    @Composable override fun invoke() = DayMarker(
        dayIndex = index + 1,
        clickCallback = CheckOneDayAction(vm = vm, index = index),
    )
}
