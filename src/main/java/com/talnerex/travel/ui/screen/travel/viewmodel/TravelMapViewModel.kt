/*
 * Holds the map screen's travel plan state as flows: the list of days, the selected day index,
 * that day's info, the selected stop and a driving route. travelPlanDetail loads the days,
 * checkOneDay and checkOneDailyDetailItem change the selection, and requestRouteData builds points
 * from the current selection and fetches a route on the IO dispatcher. Every selection change
 * increments routeVersion and clears the route, so a route request started earlier cannot publish
 * a stale result. requestRouteData reads the selection when it starts, so it should run after the
 * selection has been emitted.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.test.navi.AnnotationUtils
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TravelMapViewModel : ViewModel() {
    private val _travelDailyDetailInfoList =
        MutableStateFlow(emptyList<TravelDailyDetailInfo>())
    val travelDailyDetailInfoList = _travelDailyDetailInfoList.asStateFlow()


    /**
     * 当前选中了唯一一天 ， 那么这一天的详情
     *
     * -1 代表 所有天
     * -2 代表 初始化
     */
    private val _currentChooseIndex = MutableStateFlow(-2)
    val currentChooseIndex = _currentChooseIndex.asStateFlow()


    private val _currentTravelDailyDetailInfo = MutableStateFlow<TravelDailyDetailInfo?>(null)
    val currentTravelDailyDetailInfo = _currentTravelDailyDetailInfo.asStateFlow()

    /**
     * 当前选中的 路线中的 某一个点
     */
    internal val _currentTravelDailyDetail = MutableStateFlow<TravelDailyDetail?>(null)
    val currentTravelDailyDetail = _currentTravelDailyDetail.asStateFlow()

    fun travelPlanDetail(travelPlanId: Long, onComplete: suspend () -> Unit) {
        viewModelScope.launch {
            // If the query fails or returns no data, the day list becomes empty instead of
            // throwing.
            val travelPlanDetail = TravelRepo.query(travelPlanId).dataOrNull<TravelPlanDetail>()

            val travelPlanDailyInfoList =
                travelPlanDetail?.travelPlanDailyInfoList ?: emptyList()

            _travelDailyDetailInfoList.emit(travelPlanDailyInfoList)

            // Runs only after the list is emitted, so the callback can read
            // travelDailyDetailInfoList.value.
            onComplete()
        }
    }

    fun checkOneDay(index: Int) {
        viewModelScope.launch {
            _currentChooseIndex.emit(index)
            // Invalidates any route request still in flight and clears the shown route before the
            // selection changes.
            routeVersion++
            _route.emit(null)

            if (index <= -1) {
                _currentTravelDailyDetailInfo.emit(null)
            } else {
                // The index must be a valid position in the loaded list; any value of -1 or below
                // clears the day instead.
                val travelDailyDetailInfo = travelDailyDetailInfoList.value[index]
                _currentTravelDailyDetailInfo.emit(travelDailyDetailInfo)
            }

            // Choosing a day always clears the selected stop.
            _currentTravelDailyDetail.emit(null)

        }
    }

    fun checkOneDailyDetailItem(index: Int) {
        viewModelScope.launch {
            XLog.d("触发切换景点 $index")
            routeVersion++
            _route.emit(null)

            if (index <= -1) {
                _currentTravelDailyDetail.emit(null)
                return@launch
            }
            // Clears the stop first, then re-reads the day after 200 ms; if another day was chosen
            // meanwhile (checked by identity), the index would point into the wrong list, so the
            // coroutine stops.
            _currentTravelDailyDetail.emit(null)
            val dailyDetailInfo = currentTravelDailyDetailInfo.value
            delay(200)

            if (currentTravelDailyDetailInfo.value !== dailyDetailInfo) return@launch

            val travelDailyDetail =
                dailyDetailInfo?.travelPlanDetailList?.get(index)

            XLog.d(travelDailyDetail.toJSON(true))

            _currentTravelDailyDetail.emit(travelDailyDetail)
        }
    }

    private var routeVersion = 0

    val _route = MutableStateFlow<DirectionsRoute?>(null)
    val route = _route.asStateFlow()

    fun requestRouteData(failCallback: () -> Unit = {}) {
        viewModelScope.launch {
            // Snapshot of the version; compared when the response arrives.
            val version = routeVersion
            // -1 时取每一天的第一个点，否则取当前这一天的所有点
            val list = if (currentChooseIndex.value == -1) {
                travelDailyDetailInfoList.value.mapNotNull {
                    it.travelPlanDetailList?.firstOrNull()
                }
            } else {
                currentTravelDailyDetailInfo.value?.travelPlanDetailList ?: emptyList()
            }

            //经纬度集合
            val locationList = list.map { travelPlanDetail ->
                val point = when (travelPlanDetail.resourceType) {
                    1 -> {
                        travelPlanDetail.hotelInfo?.location
                    }

                    2 -> {
                        travelPlanDetail.scenicSpotInfo?.location
                    }

                    3 -> {
                        travelPlanDetail.restaurantInfo?.location
                    }

                    else -> {
                        null
                    }
                }

                point?.let {
                    // Mapbox points take longitude first.
                    Point.fromLngLat(it.lon, it.lat)
                }
            }.filterNotNull()

            val driveTrafficUrl = AnnotationUtils.generateMultiPointsRequestUrl(locationList)

            try {

                val routeDirection = withContext(Dispatchers.IO) {
                    val jsonString = AnnotationUtils.loadStringFromNet(
                        YingTuTravelApplication.context,
                        driveTrafficUrl
                    )

                    val directionsResponse = DirectionsResponse.fromJson(jsonString!!)

                    // A null body or an empty routes list throws here and reaches the catch; only
                    // the first route is used.
                    directionsResponse.routes()[0]
                }

                // Example: version 3 captured, the user taps a stop (version becomes 4), so this
                // result is discarded.
                if (version == routeVersion) _route.emit(routeDirection)
            } catch (e: Exception) {
                e.printStackTrace()
                // Called for any exception while fetching or parsing, whatever the version.
                failCallback()
            }


        }
    }
}
