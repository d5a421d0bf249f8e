/*
 * Builds a route for the map navigation preview screen from the device's last known coordinates
 * and the coordinates of one itinerary item, then navigates to it. The current position is read
 * from GlobalLocationManager. If either value is still 0.0, the code asks the activity to fetch a
 * location and stops without navigating, so the caller has to trigger the jump again once a fix
 * exists. The resource type picks hotel, scenic spot or restaurant data. Any other type, or an
 * item without a location, does nothing.
 */
package com.talnerex.travel.utils

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.talnerex.travel.MainActivity
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.global.GlobalLocationManager

object NavigationJumpUtils {
    fun navigateToNavigationScreen(nav: NavController, context: Context, dailyData: TravelDailyDetail) {
        // A latitude or longitude of exactly 0.0 counts as "no fix yet". The context must be a
        // MainActivity for the cast on the next line to succeed.
        if (GlobalLocationManager.lat == 0.0 || GlobalLocationManager.lng == 0.0) {
            (context as MainActivity).getCurrentLocation()
            return
        }
        // Longitude comes first, e.g. lng 116.4 and lat 39.9 give "116.4,39.9". The destination
        // strings below use the same lon,lat order, so both points share one format in the route.
        val currentLocation =
            "${GlobalLocationManager.lng},${GlobalLocationManager.lat}"
        //1 酒店数据；2景点数据；3餐馆
        when (dailyData.resourceType) {
            1 -> {
                //如果没有相关的地点信息，则不让直接查询
                if (dailyData.hotelInfo?.location == null) return
                val location = dailyData.hotelInfo?.location

                val location1 =
                    "${location?.lon},${location?.lat}"
                // Logged at error level under a fixed tag, only as a trace of the two points.
                XLog.e(
                    "TravelDayItemForMap",
                    "pointA:${currentLocation},pointB:$location1"
                )
                // Route segments are joined with "/", so the name is encoded to keep the
                // path's segment count.
                nav.navigate("travelMapNaviPreview/${currentLocation}/${location1}/${Uri.encode(dailyData.hotelInfo?.name ?: "未知地点")}")
            }
            2 -> {
                //如果没有相关的地点信息，则不让直接查询
                if (dailyData.scenicSpotInfo?.location == null) return
                val location = dailyData.scenicSpotInfo?.location
                val location1 =
                    "${location?.lon},${location?.lat}"
                XLog.e(
                    "TravelDayItemForMap",
                    "pointA:${currentLocation},pointB:$location1"
                )
                // Same route shape as the hotel branch; the name falls back to a fixed placeholder
                // when null.
                nav.navigate("travelMapNaviPreview/${currentLocation}/${location1}/${Uri.encode(dailyData.scenicSpotInfo?.name ?: "未知地点")}")
            }
            3 -> {
                //如果没有相关的地点信息，则不让直接查询
                if (dailyData.restaurantInfo?.location == null) return
                val location = dailyData.restaurantInfo?.location
                val location1 =
                    "${location?.lon},${location?.lat}"
                XLog.e(
                    "TravelDayItemForMap",
                    "pointA:${currentLocation},pointB:$location1"
                )
                // Same route shape as the hotel branch, using the restaurant's location and name.
                nav.navigate("travelMapNaviPreview/${currentLocation}/${location1}/${Uri.encode(dailyData.restaurantInfo?.name ?: "未知地点")}")
            }
        }
    }
}
