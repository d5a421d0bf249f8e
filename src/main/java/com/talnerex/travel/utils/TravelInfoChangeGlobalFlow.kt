/*
 * Process-wide holder for the latest travel plan detail, shared through a flow that any screen can
 * collect. Writers call changeTravelInfo; readers collect travelInfoChangeFlow.
 */
package com.talnerex.travel.utils

import com.talnerex.travel.data.model.TravelPlanDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object TravelInfoChangeGlobalFlow {
    val scope = CoroutineScope(Dispatchers.IO)
    private val _travelInfoChangeFlow = MutableStateFlow<TravelPlanDetail?>(null)
    /**
     * The backing flow is a StateFlow. New collectors get the current value at once, starting with
     * null, and emitting a value equal to the current one reaches no collector.
     */
    val travelInfoChangeFlow: SharedFlow<TravelPlanDetail?> = _travelInfoChangeFlow.asSharedFlow()
    fun changeTravelInfo(travelPlanDetail: TravelPlanDetail?){
        // The emit is launched on the IO scope, so the value is updated after this function
        // returns, not during the call.
        scope.launch {
            _travelInfoChangeFlow.emit(travelPlanDetail)
        }
    }
}
