package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 旅行计划摘要
 */
data class TravelPlanSummary(
    var id: Long? = null,
    var uid: String? = null,
    var content: String? = null,
    var title: String? = null,
    var type: Int? = null,
    var origin: String? = null,
    var persons: Int? = null,
    var children: Int? = null,
    var remark: String? = null,
    var label: String? = null,
    @SerializedName("label_desc")
    var labelDesc: String? = null,
    @SerializedName("cost_lower_limit")
    var costLowerLimit: Int? = null,
    @SerializedName("cost_upper_limit")
    var costUpperLimit: Int? = null,
    @SerializedName("data_flag")
    var dataFlag: Int? = null,
    @SerializedName("destination_region_id")
    var destinationRegionId: Long? = null,
    @SerializedName("destination_region_name")
    var destinationRegionName: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("head_pic")
    var headPic: String? = null,
    @SerializedName("show_flag")
    var showFlag: Int? = null,
    @SerializedName("taste_preference")
    var tastePreference: Int? = null,
    @SerializedName("taste_preference_desc")
    var tastePreferenceDesc: String? = null,
    @SerializedName("type_desc")
    var typeDesc: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null,
    @SerializedName("update_time")
    var updateTime: String? = null
) : Serializable
