/*
 * Supplies a fresh Compose state holder for the currently shown daily detail, starting as null so
 * nothing is selected.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.talnerex.travel.data.model.TravelDailyDetailInfo

private object CurrentDailyDetailInfoInitializer : () -> MutableState<TravelDailyDetailInfo?> {
    override fun invoke(): MutableState<TravelDailyDetailInfo?> {
        return mutableStateOf(null)
    }
}
