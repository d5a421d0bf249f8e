/*
 * Loads a travel plan into three state flows and lets the screen reorder the overview stops and
 * each day's nodes before saving the new order through TravelRepo. getTravelPlan fills the flows,
 * numbering overview entries and each day's nodes from 1 in their loaded order. The setters
 * replace those lists as the user reorders them. save then reads the flows, sends the overview
 * order and only the days whose numbers no longer run 1, 2, 3, and stops at the first failed
 * request. Deleting a node or optimizing a day reloads the plan on success.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.resp.dataOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EditRouteViewModel : ViewModel() {

    // 行程计划详情
    private val _travelPlanDetail = MutableStateFlow<TravelPlanDetail?>(null)
    val travelPlanDetail = _travelPlanDetail.asStateFlow()

    // 行程概览列表
    private val _overviewList = MutableStateFlow<MutableList<Pair<Int, String>>?>(null)
    /**
     * Each pair holds a stop's 1-based position at load time and its summary text, so after
     * reordering the first values record the new order.
     */
    val overviewList = _overviewList.asStateFlow()

    // 每日行程列表 日期-节点行程列表
    private val _dailyList =
        MutableStateFlow<MutableList<Pair<String, List<Pair<Int, TravelDailyDetail>>>>?>(null)
    /**
     * Each entry pairs a date with that day's nodes, and each node is tagged with its 1-based
     * position at load time.
     */
    val dailyList = _dailyList.asStateFlow()


    fun getTravelPlan(travelPlanId: Long) {
        viewModelScope.launch {

            val travelPlenData =
                TravelRepo.query(travelPlanId).dataOrNull { code, message, log ->
                    // 错误
                    message.toast()
                    XLog.e("加载行程计划失败：${message}")
                }
            // The detail flow receives the result even when it is null, so a failed load clears
            // any plan shown before.
            _travelPlanDetail.emit(travelPlenData)

            if (travelPlenData != null) {

                // 行程概览列表
                val overviewList =
                    travelPlenData.locationSummaryList.mapIndexed { index, s -> Pair(index + 1, s) }
                setOverviewList(overviewList)

                // 每日行程列表
                val dailyList = travelPlenData.travelPlanDailyInfoList?.map { daily ->
                    val b = daily.travelPlanDetailList?.filter { it.resourceType != 1 }?.mapIndexed { index, travelDailyDetail ->
                        Pair(index + 1, travelDailyDetail)
                    }?.toMutableList() ?: mutableListOf()
                    Pair(daily.date ?: "未知日期", b)
                }
                if (dailyList != null) {
                    // If the plan has no daily info list, the daily flow keeps its previous value.
                    this@EditRouteViewModel._dailyList.emit(dailyList.toMutableList())
                }
            }

        }
    }

    // 设置概览列表
    fun setOverviewList(list: List<Pair<Int, String>>) {
        viewModelScope.launch {
            this@EditRouteViewModel._overviewList.emit(list.toMutableList())
        }
    }

    // 设置每日行程列表
    fun setDailyList(date: String, dailyList: List<Pair<Int, TravelDailyDetail>>) {
        viewModelScope.launch {
            // Days are matched by date string, so only the first entry with that date is replaced.
            val index = this@EditRouteViewModel._dailyList.value?.indexOfFirst { it.first == date }
            val newDailyList = this@EditRouteViewModel._dailyList.value?.toMutableList()
            if (index != null && newDailyList != null) {
                newDailyList[index] = Pair(date, dailyList)
                this@EditRouteViewModel._dailyList.emit(newDailyList)                    // 更新列表

            }
        }
    }

    // 保存行程
    fun save(
        travelPlanId: Long,
        onSuccess: () -> Unit,
        onError: (errMsg: String) -> Unit,
    ) {
        viewModelScope.launch {
            // 每日节点排序
            val overviewSort =
                this@EditRouteViewModel._overviewList.value?.map { it.first }
                    ?.joinToString(",")
            if (overviewSort != null) {
                // 请求接口 跟踪错误处理
                TravelRepo.moveTripPlanDaily(travelPlanId, overviewSort).also {
                    // A null result counts as failure: onError gets the message and the whole save
                    // stops before any daily request.
                    it.dataOrNull { code, message, log ->
                        onError(message)
                    } ?: return@launch
                }
            }

            // 插入节点排序
            val dailyList = this@EditRouteViewModel._dailyList.value?.filter {
                // Only days whose numbering is out of order are kept. For example, [1,2,3] is
                // skipped, while [2,1,3] is kept and later sent as "2,1,3".
                val isNeedSort = this@EditRouteViewModel.isDailyNodeIndexSortCorrect(it.second.map { d -> d.first })
                !isNeedSort
            }
            if (dailyList != null) {
                // 逐个提交每日内的节点排序
                for (dl in dailyList) {
                    val s = dl.second.map { it.first }.joinToString(",")
                    // 请求接口 跟踪错误处理
                    TravelRepo.moveTripPlanDailyInner(travelPlanId, dl.first, s).also {
                        it.dataOrNull { code, message, log ->
                            onError(message)
                        } ?: return@launch
                    }
                }
                // onSuccess runs only after every out-of-order day is accepted, and also when no
                // day needed sending.
                onSuccess()
            } else {
                // 没有任何列表需要排序 直接返回
                onSuccess()
            }
        }
    }

    // 排序是否正确（正确指的是 1、2、3 而不是 2、3、4）
    private fun isDailyNodeIndexSortCorrect(indexList: List<Int>): Boolean {
        // Lists with zero or one element count as in order. Longer lists must start at 1 and rise
        // by exactly 1 each step, so [1,3] fails.
        return indexList.isEmpty() ||   // 空列表直接返回true
                indexList.size == 1 || // 只有一个元素直接返回true
                (indexList.first() == 1 && indexList.zipWithNext().all { it.first + 1 == it.second })
    }

    // 删除节点
    fun deleteTravelNode(travelNodeId: Long, travelPlanId: Long, onComplete: (isSuccessDelete: Boolean) -> Unit = {}) {
        viewModelScope.launch {
            // When the result is null the coroutine ends without calling onComplete, so the caller
            // gets no callback in that case.
            val isSuccessDel = TravelRepo.deleteTripPlanDetail(travelNodeId).dataOrNull()
            if (isSuccessDel != null) {
                if (isSuccessDel) { // 删除成功
                    onComplete(true)
                    // onComplete runs before the reload. getTravelPlan launches its own coroutine,
                    // so the flows update after this callback has returned.
                    getTravelPlan(travelPlanId) // 重新获取行程数据
                } else {
                    // 删除失败
                    onComplete(false)
                }
            } else {
                return@launch // 错误处理 直接返回不做任何操作 可能网络错误
            }
        }
    }

    // 优化行程
    fun optimization(
        travelPlanId: Long,
        date: String,
        onFail: (msg: String) -> Unit,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            val isSuccess = TravelRepo.optimization(travelPlanId, date).dataOrNull { code, message, log ->
                onFail(message)
            }
            // Any non-null result counts as success, whatever its value, and onSuccess likewise
            // fires before the reloaded data arrives.
            if (isSuccess != null) {
                onSuccess()
                getTravelPlan(travelPlanId) // 重新获取行程数据
            } else {
                return@launch
            }
        }
    }
}
