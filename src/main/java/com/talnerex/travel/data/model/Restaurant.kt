package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 餐饮场所
 */
 data class Restaurant(
    var id: Long? = null,
    var name: String? = null,
    var address: String? = null,
    var location: Location? = null,
    var information: String? = null,
    @SerializedName("avg_price")
    var avgPrice: String? = null,
    @SerializedName("lower_price")
    var lowerPrice: String? = null,
    @SerializedName("business_hours")
    var businessHours: String? = null,
    var contact: String? = null,
    @SerializedName("data_flag")
    var dataFlag: Int? = null,
    @SerializedName("head_pic")
    var headPic: String? = null,
    @SerializedName("region_id")
    var regionId: Long? = null,
    @SerializedName("region_name")
    var regionName: String? = null,
    var score: Double? = null,
    var type: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null
): Serializable
