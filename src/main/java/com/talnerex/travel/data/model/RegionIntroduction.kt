package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 区域介绍
 */
data class RegionIntroduction(
    var city: String? = null,
    var country: String? = null,
    @SerializedName("brief_introduction")
    var briefIntroduction: String? = null,
    @SerializedName("emergency_call_list")
    var emergencyCallList: MutableList<Attribute>? = null,
    @SerializedName("life_quality_list")
    var lifeQualityList: MutableList<Attribute>? = null,
    @SerializedName("market_list")
    var marketList: MutableList<Attribute>? = null,
    @SerializedName("power_list")
    var powerList: MutableList<Attribute>? = null,
    @SerializedName("restaurant_list")
    var restaurantList: MutableList<Attribute>? = null,
    @SerializedName("traffic_list")
    var trafficList: MutableList<Attribute>? = null,
    @SerializedName("Attribute")
    var wifiList: MutableList<Attribute>? = null
) : Serializable
