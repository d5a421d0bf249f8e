/*
 * Holds the filter, search and paging state for a restaurant list screen and turns each change
 * into a paged fetch from TravelRepo. Changes to the price bounds, the restaurant type and the
 * search text all go through refreshRestaurantList, which clears the list, resets the page to 1
 * and fetches again. loadMoreRestaurantList bumps the page and appends the results. Both share
 * fetchJob, so a refresh cancels a running fetch, while load-more is skipped when one is active.
 * Adding a restaurant to a travel plan first runs a duplicate check and only posts the plan detail
 * when that check does not return true.
 */
package com.talnerex.travel.ui.screen.list.restaurant.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.TravelPlanDetailRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RestaurantViewModel : ViewModel() {

    private val _lowerPrice = MutableStateFlow(0)
    val lowerPrice = _lowerPrice.asStateFlow()

    private val _upperPrice = MutableStateFlow(1000)
    val upperPrice = _upperPrice.asStateFlow()

    private val _restaurantTypeList = MutableStateFlow<List<String>>(emptyList())
    val restaurantTypeList = _restaurantTypeList.asStateFlow()

    private val _currentRestaurantType = MutableStateFlow("")
    val currentRestaurantType = _currentRestaurantType.asStateFlow()

    private val _restaurantList = MutableStateFlow<List<Restaurant>>(emptyList())
    val restaurantList = _restaurantList.asStateFlow()

    private val _searchContent = MutableStateFlow("")
    val searchContent = _searchContent.asStateFlow()

    /**
     * The page number of the latest list request, starting at 1; a failed page above 1 is rolled
     * back so a later load-more asks for the same page again.
     */
    private val _pageIndex = mutableIntStateOf(1)
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()
    /**
     * Shared by refresh and load-more, so that at most one list fetch started from these two runs
     * at a time.
     */
    private var fetchJob: Job? = null


    fun changeLowerUpperPrice(min: Int, max: Int) {
        viewModelScope.launch {
            _lowerPrice.emit(min)
            _upperPrice.emit(max)
            // The refresh starts only after both bounds are emitted, so the new fetch reads the
            // new min and max together.
            refreshRestaurantList()
        }
    }

    fun changeCurrentRestaurantType(type: String) {
        viewModelScope.launch {
            _currentRestaurantType.emit(type)
            refreshRestaurantList()
        }
    }

    fun fetchRestaurantTypeList() {
        viewModelScope.launch {
            val resp = TravelRepo.restaurantTypeList()
            // A completed response with a null list is stored as an empty list.
            resp.onComplete({ list ->
                _restaurantTypeList.emit(list ?: emptyList())
            })
        }

    }

    /**
     * Clears the results and rewinds paging, but leaves the filters, the search text and the
     * refresh flag unchanged.
     */
    fun reset() {
        viewModelScope.launch {
            _restaurantList.emit(emptyList())
            _pageIndex.intValue = 1
        }
    }

    suspend fun fetchRestaurantList() {
        // The page is captured before the network call so that the failure branch can tell whether
        // _pageIndex has moved since.
        val page = _pageIndex.intValue
        val resp = TravelRepo.recommendRestaurantList(
            0.0,
            0.0,
            0.0,
            searchContent.value,
            _currentRestaurantType.value, _lowerPrice.value, _upperPrice.value, page
        )
        // On failure, a page above 1 is rolled back only if nothing changed the index in the
        // meantime. For example, a load-more from page 2 to 3 that fails returns the index to 2,
        // while an index that a refresh has reset to 1 stays at 1.
        resp.onComplete(
            success = { data ->
                _isRefreshing.emit(false)
                data?.let {
                    // New items are appended: 10 items from page 1 plus 10 from page 2 give 20. A
                    // refresh empties the list first, so page 1 starts clean.
                    val currentData = _restaurantList.value.toMutableList()
                    currentData.addAll(it)
                    _restaurantList.emit(currentData)
                }
            },
            failure = { _, _, _ ->
                _isRefreshing.emit(false)
                if (page > 1 && _pageIndex.intValue == page) _pageIndex.intValue = page - 1
            }
        )

    }

    fun refreshRestaurantList() {
        // The old job is cancelled first, so a fetch for outdated filters cannot append its
        // results.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _isRefreshing.emit(true)
            _pageIndex.intValue = 1
            _restaurantList.emit(emptyList())
            // Rapid changes such as typing each cancel the previous job during this 200 ms pause,
            // so only the last change reaches the network.
            delay(200L)
            fetchRestaurantList()
        }
    }

    fun loadMoreRestaurantList() {
        // Skipping while a fetch is active avoids bumping the page twice and requesting pages out
        // of order.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            _pageIndex.intValue++
            fetchRestaurantList()
        }
    }

    fun changeSearchContent(item: String) {
        viewModelScope.launch {
            XLog.d("触发了文本改变")
            _searchContent.emit(item)
            refreshRestaurantList()
        }
    }

    /**
     * 根据餐厅ID获取餐厅详情
     *
     * @param restaurantId 餐厅ID
     * @return 餐厅详情对象，如果获取失败则返回null
     */
    suspend fun fetchRestaurantDetailById(restaurantId: String): Restaurant? {
        // A restaurantId that is not a decimal number gives null, as no restaurant has it.
        val resp = TravelRepo.restaurantDetail(restaurantId.toLongOrNull() ?: return null)
        // The result is null when the request fails.
        return resp.dataOrNull()
    }

    /**
     * 检查资源是否重复并添加到行程计划中
     *
     * @param travelPlanId 行程计划ID
     * @param actionDate 操作日期
     * @param preId 前一个操作ID
     * @param resourceId 餐厅ID
     * @param onExist 资源已存在的回调
     * @param onError 错误回调
     * @param onSuccess 成功回调
     *
     * @return 无返回值，通过回调函数处理结果
     */
    fun checkResourceDuplicate(
        travelPlanId: Long,
        actionDate: String,
        preId: Long? = null,
        resourceId: Long,
        onExist: () -> Unit,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val resp =
                TravelRepo.checkResourceDuplicate(travelPlanId, actionDate, 3, resourceId)
            // Only an explicit true counts as a duplicate; a failed check or a null result falls
            // through to adding.
            if (resp.dataOrNull() == true) {
                onExist()
            } else {
                addRestaurantToTravelPlan(
                    travelPlanId,
                    actionDate,
                    preId,
                    resourceId,
                    onError,
                    onSuccess
                )
            }
        }
    }

    fun addRestaurantToTravelPlan(
        summaryId: Long,
        date: String,
        preId: Long? = null,
        resourceId: Long,
        onError: (String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val req = TravelPlanDetailRequest(
                date = date,
                preId = preId,
                resourceId = resourceId,
                resourceType = 3,
                summaryId = summaryId,
            )
            // When the request fails, onError receives the message and res is null, so onSuccess
            // is not called.
            val res = TravelRepo.addTripPlanDetail(req).dataOrNull { code, msg, data ->
                onError(msg)
            }
            res?.let {
                onSuccess()
            }

        }
    }
}
