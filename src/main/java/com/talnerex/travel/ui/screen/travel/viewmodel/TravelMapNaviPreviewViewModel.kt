/*
 * Holds the state for a route preview between two coordinates: the start and end points, one
 * cached Directions response per travel mode, the route list for the selected mode, and the
 * selected route index. requestRouteData builds a request URL for each of driving-traffic, cycling
 * and walking. It fetches and parses them one after another on the IO dispatcher, clears the
 * loading flag, then calls changeCurrentRouteType to publish the driving routes.
 * reverseStartEndPoint swaps the points and runs the whole request again.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.test.navi.AnnotationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TravelMapNaviPreviewViewModel(startLngLat: String, endLngLat: String, destinationNameStr: String) : ViewModel() {

    /**
     * The constructor string is read as "lng,lat", longitude first, so "116.4,39.9" gives
     * longitude 116.4 and latitude 39.9. A string with no comma or a non-numeric part throws while
     * the view model is being built.
     */
    private val _startPoint = MutableStateFlow(
        Point.fromLngLat(
            startLngLat.split(",")[0].toDouble(),
            startLngLat.split(",")[1].toDouble()
        )
    )
    val startPoint: StateFlow<Point> = _startPoint.asStateFlow()

    private val _endPoint = MutableStateFlow(
        Point.fromLngLat(
            endLngLat.split(",")[0].toDouble(),
            endLngLat.split(",")[1].toDouble()
        )
    )
    val endPoint: StateFlow<Point> = _endPoint.asStateFlow()

    val _destinationName = MutableStateFlow(
        destinationNameStr
    )
    val destinationName: StateFlow<String> = _destinationName.asStateFlow()

    /**
     * Starts true and turns false only after all three responses have parsed, so a failed request
     * leaves it true.
     */
    private val _isLoading = MutableStateFlow<Boolean>(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds one of the three mode keys tested in changeCurrentRouteType; any other value leaves
     * routes unchanged there.
     */
    private val _currentRouteType = MutableStateFlow<String>("driving-traffic")
    val currentRouteType: StateFlow<String> = _currentRouteType.asStateFlow()

    /**
     * Compose state rather than a flow; the public property is the same MutableState object, so
     * callers can also write to it.
     */
    private val _drivingTrafficDirectionsResponse = mutableStateOf<DirectionsResponse?>(null)
    val drivingTrafficDirectionsResponse = _drivingTrafficDirectionsResponse

    private val _cyclingDirectionsResponse = mutableStateOf<DirectionsResponse?>(null)
    val cyclingDirectionsResponse = _cyclingDirectionsResponse

    private val _walkingDirectionsResponse = mutableStateOf<DirectionsResponse?>(null)
    val walkingDirectionsResponse = _walkingDirectionsResponse

    val _routes = MutableStateFlow<List<DirectionsRoute>>(listOf())
    val routes: StateFlow<List<DirectionsRoute>> = _routes.asStateFlow()

    /**
     * -1 means no route is selected; otherwise it is an index into routes.
     */
    val _currentRoute = mutableIntStateOf(-1)
    val currentRoute = _currentRoute

    /**
     * Both points are read before either is written, so the swap does not lose a value; the
     * refetch runs with the default no-op failCallback.
     */
    fun reverseStartEndPoint() {
        viewModelScope.launch {
            val pointStart = startPoint.value
            val pointEnd = endPoint.value
            _startPoint.value = pointEnd
            _endPoint.value = pointStart
            requestRouteData()
        }
    }

    fun changeCurrentRouteType(curType: String) {
        viewModelScope.launch {
            _currentRouteType.emit(curType)
            // The branch below reads currentRouteType.value after the delay, so if another call
            // has set a different mode meanwhile, that later mode's routes are published.
            delay(100)
            when (currentRouteType.value) {
                "driving-traffic" -> {
                    // If this mode's response is still null, routes keeps its previous list.
                    drivingTrafficDirectionsResponse.value?.routes()?.let { routes ->
                        _routes.emit(routes)
                    }
                }

                "cycling" -> {
                    cyclingDirectionsResponse.value?.routes()?.let { routes ->
                        _routes.emit(routes)
                    }
                }

                "walking" -> {
                    walkingDirectionsResponse.value?.routes()?.let { routes ->
                        _routes.emit(routes)
                    }
                }
            }
            // The selection goes to -1 and then to 0 after 200 ms, so observers see a change even
            // when the index was already 0; with an empty list it stays -1.
            _currentRoute.intValue = -1
            delay(200)
            // Select the first route once the new route list is in place
            if (_routes.value.isNotEmpty()) {
                _currentRoute.intValue = 0
            }
        }
    }

    fun changeCurrentRouteIndex(curIndex: Int) {
        viewModelScope.launch {
            _currentRoute.intValue = curIndex
        }
    }

    /**
     * Each loadStringFromNet result is forced non-null, so a null result throws and is caught
     * below. Responses assigned before the failure are kept, isLoading stays true, failCallback
     * runs and the mode switch is skipped.
     */
    suspend fun requestRouteData(failCallback: () -> Unit = {}) {
        XLog.d("发起路径请求时的两个坐标点 ${startPoint.value}  ${endPoint.value}")
        withContext(Dispatchers.IO) {
            val urlDrivingTraffic = AnnotationUtils.generateRequestUrlTypeDrivingTraffic(
                startPoint.value,
                endPoint.value
            )

            val urlCycling = AnnotationUtils.generateRequestUrlTypeCycling(
                startPoint.value,
                endPoint.value
            )

            val urlWalking =
                AnnotationUtils.generateRequestUrlTypeWalking(startPoint.value, endPoint.value)
            try {
                AnnotationUtils.loadStringFromNet(YingTuTravelApplication.context, urlDrivingTraffic)!!
                    .let { jsonStr ->
                        _drivingTrafficDirectionsResponse.value =
                            DirectionsResponse.fromJson(jsonStr)
                    }

                AnnotationUtils.loadStringFromNet(YingTuTravelApplication.context, urlCycling)!!
                    .let { jsonStr ->
                        _cyclingDirectionsResponse.value =
                            DirectionsResponse.fromJson(jsonStr)
                    }

                AnnotationUtils.loadStringFromNet(YingTuTravelApplication.context, urlWalking)!!
                    .let { jsonStr ->
                        _walkingDirectionsResponse.value = DirectionsResponse.fromJson(
                            jsonStr
                        )
                    }

                _isLoading.emit(false)
            } catch (e: Exception) {
                e.printStackTrace()
                failCallback()
                return@withContext
            }
            try {
                // changeCurrentRouteType only launches a coroutine and returns, so this catch sees
                // errors from starting it, not from the switch itself.
                changeCurrentRouteType("driving-traffic")
            } catch (e: Exception) {
                e.printStackTrace()
                failCallback()
            }
        }
    }
}
