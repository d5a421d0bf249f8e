/*
 * Holds the data for a create-travel screen: region search results pushed through a shared flow,
 * and three option lists held as state flows. Region searches and clears both emit into the same
 * region flow from viewModelScope coroutines, while refreshOptions fills all three option lists
 * from one request.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.EnumData
import com.talnerex.travel.data.model.Region
import com.talnerex.travel.data.repository.ToolRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CreateTravelViewModel : ViewModel() {
    /**
     * No replay, so a collector only sees regions emitted while it is collecting; a late
     * subscriber gets nothing until the next search or clear.
     */
    private val _regionList = MutableSharedFlow<List<Region>?>()
    val regionList = _regionList.asSharedFlow()
    private var _travelHobbyList = MutableStateFlow<List<EnumData>>(emptyList())
    val travelHobbyList = _travelHobbyList.asStateFlow()
    private val _memberList = MutableStateFlow<List<EnumData>>(emptyList())
    val memberList = _memberList.asStateFlow()
    private val _tasteList = MutableStateFlow<List<EnumData>>(emptyList())
    val tasteList = _tasteList.asStateFlow()

    fun searchRegionByName(name: String) {
        viewModelScope.launch {
            // When dataOrNull yields null nothing is emitted, so collectors keep showing their
            // previous results.
            TravelRepo.regionList(name).dataOrNull()?.let {
                _regionList.emit(it)
            }
        }
    }

    // Emits null so collectors drop the current search results
    fun clearRegionList() {
        viewModelScope.launch {
            _regionList.emit(null)
        }
    }

    fun refreshOptions() {
        viewModelScope.launch {
            // All three lists are set from the same response; on a null result they keep their
            // previous values, which start as empty lists.
            ToolRepo.enumCollection().dataOrNull()?.let {
                _travelHobbyList.value = it.travelType
                _memberList.value = it.memberType
                _tasteList.value = it.tasteType
            }
        }
    }
}
