/*
 * Gathers one day's itinerary entry as Gson parses it, nesting hotel, restaurant, scenic spot,
 * traffic, plan node and note objects, each left null when its key is absent.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * travelPlanDetail reads the trip_plan_detail key, and Java serialization of an instance also
 * needs each nested type to be Serializable.
 */
data class TravelDailyDetail(
    var date: String? = null,
    @SerializedName("file_info_list")
    var fileInfoList: List<FileInfo>? = null,
    @SerializedName("hotel_info")
    var hotelInfo: Hotel? = null,
    @SerializedName("trip_plan_detail")
    var travelPlanDetail: TravelPlanNodeInfo? = null,
    @SerializedName("resource_type")
    var resourceType: Int? = null,
    @SerializedName("restaurant_info")
    var restaurantInfo: Restaurant? = null,
    @SerializedName("scenic_spot_info")
    var scenicSpotInfo: ScenicSpot? = null,
    @SerializedName("traffic_info")
    var trafficInfo: TrafficInfo? = null,
    @SerializedName("trip_plan_detail_note")
    var tripPlanDetailNote: TripPlanDetailNote? = null
): Serializable
