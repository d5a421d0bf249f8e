/*
 * Keeps the state of a searchable, paged hotel list and passes hotel detail and travel-plan
 * actions to TravelRepo. A search change or a refresh clears the list, sets the page to 1 and
 * fetches again. Loading more raises the page and appends the next results. Each fetch reads the
 * current search text and page, then clears the refreshing flag when it completes. Plan actions
 * first check whether the hotel is already in the plan, then add it as resource type 1 and report
 * back through callbacks.
 */
package com.talnerex.travel.ui.screen.list.hotel.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HotelViewModel : ViewModel() {
    private val _hotelList = MutableStateFlow(listOf<Hotel>())
    val hotelList = _hotelList.asStateFlow()

    private val _searchContent = MutableStateFlow("")
    val searchContent = _searchContent.asStateFlow()

    /**
     * Page numbers start at 1. This is Compose int state rather than a flow, so only
     * fetchHotelList reads it.
     */
    private var _pageIndex by mutableIntStateOf(1)

    /**
     * Holds the latest refresh so that a new refresh cancels one that is still waiting or
     * fetching.
     */
    private var refreshJob: Job? = null

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    /**
     * 重置全部影响状态
     */
    fun reset(){
        // Clears only the list and the page, and leaves the search text and the refreshing flag as
        // they are.
        viewModelScope.launch {
            _hotelList.emit(listOf())
            _pageIndex = 1
        }
    }

    /**
     * 拉取酒店数据
     */
    suspend fun fetchHotelList() {
        val searchKeyword = searchContent.value
        // The page is captured before the suspending call so the failure branch can tell whether
        // another load or a refresh moved the index meanwhile.
        val page = _pageIndex
        val result = TravelRepo.recommendHotelList(searchContent = searchKeyword, pageIndex = page)
        result.onComplete({
            _isRefreshing.emit(false)
            it?.let { hotels ->
                val tempArr = _hotelList.value.toMutableList()
                tempArr.addAll(hotels)
                _hotelList.emit(tempArr)
            }
        }, { code, _, _ ->
            _isRefreshing.emit(false)
            // Example: load more moves the index from 2 to 3 and page 3 fails, so the index
            // returns to 2. If a refresh had set it to 1 meanwhile, it stays 1.
            if (page > 1 && _pageIndex == page) _pageIndex = page - 1
        })
    }

    /**
     * 刷新酒店数据
     */
    fun refreshHotelList() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _isRefreshing.emit(true)
            _pageIndex = 1
            _hotelList.emit(listOf())
            // Typing fast triggers repeated refreshes, and each one cancels the previous job
            // during this wait, so only the last search reaches the network.
            delay(200)
            fetchHotelList()
        }
    }

    /**
     * 加载更多酒店
     */
    fun loadMoreHotelList() {
        viewModelScope.launch {
            // The page index is advanced before the fetch; a failed load steps it back.
            _pageIndex += 1
            fetchHotelList()
        }
    }

    /**
     * 改变搜索内容
     */
    fun changeSearchContent(item: String) {
        viewModelScope.launch {
            XLog.d("触发了文本改变")
            _searchContent.emit(item)
            // Starts its own job, so this coroutine ends without waiting for the fetch.
            refreshHotelList()
        }
    }

    suspend fun fetchHotelDetailById(hotelId: String): Hotel? {
        // A hotelId that is not a decimal number gives null, as no hotel has it.
        return TravelRepo.hotelDetail(hotelId.toLongOrNull() ?: return null).dataOrNull()
    }

    fun addHotelToTravelPlan(
        summaryId: Long,
        date: String,
        preId: Long? = null,
        resourceId: Long,
        onError: (message: String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val response = TravelRepo.addTripPlanDetail(
                travelPlanDetailRequest = TravelPlanDetailRequest(
                    date = date,
                    preId = preId,
                    resourceId = resourceId,
                    resourceType = 1,
                    summaryId = summaryId
                )
            ).dataOrNull { code, message, data ->
                onError(message)
            }
            // onSuccess runs only when dataOrNull yields a non-null value. Failures reach onError
            // through the lambda above.
            if (response != null) {
                onSuccess()
            }
        }
    }

    /**
     * 检查资源是否重复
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
            val existResponse = TravelRepo.checkResourceDuplicate(
                travelPlanId,
                actionDate,
                1, // HotelResource typeId 为 1
                resourceId
            )
            
            // A failed or null check counts as not existing, so the add is still attempted.
            val exists = existResponse.dataOrNull() == true
            if (exists) {
                onExist() // 资源已存在
            } else {
                // 如果不存在，直接添加
                addHotelToTravelPlan(travelPlanId, actionDate, preId, resourceId, onError, onSuccess)
            }
        }
    }
}
