package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState

import com.talnerex.travel.data.model.Region

import kotlinx.coroutines.flow.FlowCollector

internal class StepOneRegionCollector(
    private val isSearching: MutableState<Boolean>,
    private val regionList: MutableState<List<Region>?>,
) : FlowCollector<List<Region>> {

    /**
     * Stops the searching indicator before publishing results, including empty ones.
     */
    override suspend fun emit(value: List<Region>) {
        isSearching.value = false
        // Cleared first so an equal list still counts as a change
        regionList.value = null
        regionList.value = value
    }

}
