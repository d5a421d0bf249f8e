/*
 * Keeps the scenic spot filters (price range, spot type, search text) in state flows and pages the
 * matching spots from TravelRepo into spotList. Each filter change goes through refreshSpotList,
 * which clears the list, resets the page to 1 and fetches again. loadMoreSpotList appends the next
 * page. A shared generation counter lets each fetch tell whether a newer refresh or reset started
 * after it, and drop its result if so. Adding a spot to a plan first checks for a duplicate, then
 * posts a detail request with resource type 2.
 */
package com.talnerex.travel.ui.screen.list.spot.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SpotViewModel : ViewModel() {
    private val _lowerPrice = MutableStateFlow(0)
    val lowerPrice = _lowerPrice.asStateFlow()

    private val _upperPrice = MutableStateFlow(1000)

    val upperPrice = _upperPrice.asStateFlow()

    private val _spotTypeList = MutableStateFlow(listOf<String>())
    val spotTypeList = _spotTypeList.asStateFlow()

    private val _currentSpotType = MutableStateFlow("")
    val currentSpotType = _currentSpotType.asStateFlow()

    private val _spotList: MutableStateFlow<List<ScenicSpot>> = MutableStateFlow(listOf())
    val spotList = _spotList.asStateFlow()

    private val _searchContent = MutableStateFlow("")
    val searchContent = _searchContent.asStateFlow()

    /**
     * Page numbers start at 1. refreshSpotList, reset, loadMoreSpotList and the failure rollback
     * in fetchSpotList all share this counter.
     */
    private val _pageIndex: MutableIntState = mutableIntStateOf(1)

    /**
     * refreshSpotList and reset increment this. A fetch keeps the value it saw at launch, and
     * drops its response if the value has changed since.
     */
    private var fetchGeneration = 0

    private val _isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    /**
     * Both bounds are emitted before the refresh, so the refetch reads the new minimum and maximum
     * together.
     */
    fun changeLowerUpperPrice(min: Int, max: Int) {
        viewModelScope.launch {
            _lowerPrice.emit(min)
            _upperPrice.emit(max)
            refreshSpotList()
        }
    }

    fun changeCurrentScenicSpotType(type: String) {
        viewModelScope.launch {
            _currentSpotType.emit(type)
            refreshSpotList()
        }
    }

    fun fetchScenicSpotTypeList() {
        viewModelScope.launch {
            val response = TravelRepo.scenicSpotTypeList()
            response.onComplete({
                if (it == null) {
                    _spotTypeList.emit(listOf())
                    return@onComplete
                }
                _spotTypeList.emit(it)
            })
        }
    }

    /**
     * Bumping the generation makes any in-flight fetch discard its result. Unlike refreshSpotList,
     * this starts no new fetch and leaves isRefreshing as it is.
     */
    fun reset() {
        viewModelScope.launch {
            fetchGeneration++
            _spotList.emit(listOf())
            _pageIndex.intValue = 1
        }
    }

    fun fetchSpotList() {
        viewModelScope.launch {
            val generation = fetchGeneration
            val page = _pageIndex.intValue
            val response = TravelRepo.recommendScenicSpotList(
                searchContent = _searchContent.value,
                type = _currentSpotType.value,
                lowerPrice = _lowerPrice.value,
                upperPrice = _upperPrice.value,
                pageIndex = page
            )
            response.onComplete({
                // A stale response is dropped entirely. It neither appends items nor clears the
                // refreshing flag, which belongs to the newer request.
                if (generation != fetchGeneration) return@onComplete
                _isRefreshing.emit(false)
                if (it != null) {
                    // Appending to a copy makes the flow emit a new list instance. For example, 10
                    // shown items plus a page of 10 gives a 20-item list.
                    _spotList.emit(_spotList.value.toMutableList().apply {
                        addAll(it)
                    })
                }
            }) { _, _, _ ->
                if (generation == fetchGeneration) _isRefreshing.emit(false)
                // The failed page is stepped back only if no other call has moved the page since.
                // If loading page 3 fails, the page returns to 2. If a refresh reset it to 1
                // meanwhile, it stays 1. Page 1 is never decremented.
                if (page > 1 && _pageIndex.intValue == page) _pageIndex.intValue = page - 1
            }
        }
    }

    fun refreshSpotList() {
        viewModelScope.launch {
            _isRefreshing.emit(true)
            // Incrementing before the delay marks every earlier pending refresh and in-flight
            // fetch as stale.
            val generation = ++fetchGeneration
            _pageIndex.intValue = 1
            _spotList.value = listOf()
            _spotList.emit(listOf())
            // The 200 ms wait debounces rapid filter changes. Only the last call within the window
            // still matches the generation and fetches. For example, three keystrokes 50 ms apart
            // lead to one request.
            delay(200)
            if (generation == fetchGeneration) fetchSpotList()
        }
    }

    fun loadMoreSpotList() {
        viewModelScope.launch {
            // The page number is incremented before the fetch; a failed load steps it back.
            _pageIndex.intValue++
            fetchSpotList()
        }
    }

    fun changeSearchContent(item: String) {
        viewModelScope.launch {
            XLog.d("触发了文本改变")
            _searchContent.emit(item)
            refreshSpotList()
        }
    }

    /**
     * Runs in the caller's coroutine rather than viewModelScope, so the caller decides its
     * lifetime.
     */
    suspend fun fetchSpotDetailById(spotId: String): ScenicSpot? {
        // A spotId that is not a numeric string gives null, as no spot has it.
        val response = TravelRepo.scenicSpotDetail(spotId.toLongOrNull() ?: return null)
        return response.dataOrNull()
    }

    fun addSpotToTravelPlan(
        summaryId: Long,
        date: String,
        preId: Long? = null,
        resourceId: Long,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val tripPlanDetailRequest = TravelPlanDetailRequest(
                date = date,
                preId = preId,
                resourceId = resourceId,
                resourceType = 2,
                summaryId = summaryId
            )
            val response = TravelRepo.addTripPlanDetail(tripPlanDetailRequest)
            // On failure, onError receives the server message and result stays null, so onSuccess
            // runs only when data is returned.
            val result = response.dataOrNull { _, message, _ ->
                onError(message)
            }
            if (result != null) {
                onSuccess.invoke()
            }
        }
    }

    /**
     * 检查资源是否重复并执行添加操作
     */
    fun checkResourceDuplicate(
        travelPlanId: Long,
        actionDate: String,
        preId: Long?,
        resourceId: Long,
        onExist: () -> Unit,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val response = TravelRepo.checkResourceDuplicate(
                travelPlanId = travelPlanId,
                actionDate = actionDate,
                resourceType = 2,
                resourceId = resourceId
            )
            // A failed check yields null, which counts as not existing, so the add still goes
            // ahead.
            val exists = response.dataOrNull()
            if (exists == true) {
                // 资源已存在，通知调用者
                onExist()
            } else {
                // 资源不存在，执行添加操作
                addSpotToTravelPlan(
                    summaryId = travelPlanId,
                    date = actionDate,
                    preId = preId,
                    resourceId = resourceId,
                    onError = onError,
                    onSuccess = onSuccess
                )
            }
        }
    }

}
