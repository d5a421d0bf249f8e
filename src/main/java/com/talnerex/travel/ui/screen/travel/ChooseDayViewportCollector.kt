/*
 * Reacts to emitted index changes by reading the choose index state, and only when it is -1 fits
 * the map to every day: one point per day from its first plan detail, then after a 500 ms pause an
 * overview camera transition, then a route data request on the view model.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.State
import com.elvishew.xlog.XLog
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.compose.animation.viewport.MapViewportState
import com.mapbox.maps.plugin.viewport.data.OverviewViewportStateOptions
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelMapViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** currentChooseIndex 切回总览（-1）后的视角收敛 */
private class ChooseDayViewportCollector(
    private val mapViewportState: MapViewportState,
    private val vm: TravelMapViewModel,
    private val currentChooseIndexState: State<Int>,
    private val dailyDetailInfoListState: State<List<TravelDailyDetailInfo>>,
    private val scope: CoroutineScope
) : FlowCollector<Int> {
    /**
     * The emitted value is ignored and the state is read instead, so the decision follows the
     * state's value when emit runs.
     */
    override suspend fun emit(value: Int) {
        val currentChooseIndex = currentChooseIndexState.value
        if (currentChooseIndex != -1) return
        XLog.d("监听到变化 currentChooseIndex   $currentChooseIndex")
        // 每天只取第一个行程点
        val planDetailList = dailyDetailInfoListState.value
            .mapNotNull { dayInfo -> dayInfo.travelPlanDetailList?.firstOrNull() }
        // Resource type picks the location source: 1 hotel, 2 scenic spot, 3 restaurant, and any
        // other type gives no location.
        val points = planDetailList.map { detail ->
            val location = when (detail.resourceType) {
                1 -> detail.hotelInfo?.location
                2 -> detail.scenicSpotInfo?.location
                3 -> detail.restaurantInfo?.location
                else -> null
            }
            // A missing location or coordinate becomes 0.0, so such a day still adds a point at
            // lng 0, lat 0.
            Point.fromLngLat(location?.lon ?: 0.0, location?.lat ?: 0.0)
        }
        val multiPoint = MultiPoint.fromLngLats(points)
        delay(500)
        // Padding is 180 dp converted to pixels on top and bottom, and a raw 140 on left and
        // right.
        mapViewportState.transitionToOverviewState(
            OverviewViewportStateOptions.Builder()
                .geometry(multiPoint)
                .geometryPadding(EdgeInsets(180.dp2Px().toDouble(), 140.0, 180.dp2Px().toDouble(), 140.0))
                .build()
        )
        vm.requestRouteData { scope.launch {} }
    }
}
