/*
 * Pairs a distance with its transport options; a missing traffic_detail_list key leaves the list
 * null rather than empty.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrafficInfo(
    var distance: Double? = null,
    @SerializedName("traffic_detail_list")
    var trafficDetailList: List<TrafficDetail>? = null
): Serializable
