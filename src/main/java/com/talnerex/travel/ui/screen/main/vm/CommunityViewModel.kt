/*
 * Holds a paged, searchable list of recommended travel plans and exposes it as state flows, along
 * with the search text, a refreshing flag and a has-more flag. changeSearchContent stores the text
 * and calls refresh. refresh resets to page 1, clears the list and fetches. loadMore advances the
 * page and fetches. Each fetch appends its results and removes entries that repeat a plan id.
 */
package com.talnerex.travel.ui.screen.main.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.util.fastDistinctBy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.onComplete

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/*
    数据加载
    搜索
    下拉刷新
    底部自动加载
*/
class CommunityViewModel : ViewModel() {

    private val _list = MutableStateFlow(emptyList<TravelPlanDetail>())
    val list = _list.asStateFlow()
    private val _searchContent = MutableStateFlow("")
    val searchContent = _searchContent.asStateFlow()
    private var _pageIndex by mutableIntStateOf(1)
    /**
     * Incremented by each refresh. A fetch remembers the value at launch and drops its response,
     * success or failure, if the value has changed since.
     */
    private var requestGeneration = 0
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()
    private val _hasMore = MutableStateFlow(true)
    val hasMore = _hasMore.asStateFlow()

    fun modifyOneTravelInfo(all: List<TravelPlanDetail>) {
        viewModelScope.launch {
            _list.emit(all)
        }
    }

    fun fetchRecommendTripList() {
        viewModelScope.launch {
            val generation = requestGeneration
            val page = _pageIndex
            val resp = TravelRepo.recommendTripList(
                searchContent.value,
                page
            )
            resp.onComplete({
                if (generation != requestGeneration) return@onComplete
                _isRefreshing.emit(false)
                if (it == null) return@onComplete
                // An empty page marks the end of the data, while any non-empty page keeps hasMore
                // true.
                _hasMore.emit(it.isNotEmpty())
                val list = _list.value.toMutableList()
                list.addAll(it)
                // drop entries whose plan id is already present
                _list.emit(list.fastDistinctBy { v -> v.travelPlanSummaryInfo?.id })
            }, { _, _, _ ->
                if (generation != requestGeneration) return@onComplete
                // Undoes the increment from loadMore so the same page is requested again next
                // time. For example, a failed page 3 sets the index back to 2, and page 1 is never
                // lowered.
                if (page > 1) _pageIndex = page - 1
                _isRefreshing.emit(false)

            })
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.emit(true)
            requestGeneration++
            _pageIndex = 1
            _list.emit(emptyList())
            delay(200)
            fetchRecommendTripList()
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            // Advances the page before fetching, because the fetch reads the page index at launch.
            _pageIndex++
            fetchRecommendTripList()
        }
    }


    fun changeSearchContent(item: String) {
        viewModelScope.launch {
            XLog.d("触发了文本改变")
            _searchContent.emit(item)
            refresh()

        }
    }


}
