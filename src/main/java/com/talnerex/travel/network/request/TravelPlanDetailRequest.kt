/*
 * Request body for one trip plan detail, sent through Gson, that holds its date and time window,
 * its resource and restaurants, and the ids that link it to others.
 */
package com.talnerex.travel.network.request

import com.google.gson.annotations.SerializedName
import com.talnerex.travel.data.model.Restaurant

/**
 * Every field is a nullable var that defaults to null, so a caller can set only the fields a given
 * request needs; dates and times stay as plain strings.
 */
data class TravelPlanDetailRequest(
    var id: Long? = null,
    var date: String? = null,  // 使用字符串类型表示日期
    @SerializedName("pre_id") var preId: Long? = null,
    @SerializedName("data_flag") var dataFlag: Long? = null,
    @SerializedName("start_time") var startTime: String? = null,  // 使用字符串类型表示时间
    @SerializedName("end_time") var endTime: String? = null,  // 使用字符串类型表示时间
    @SerializedName("recommend_resource_ids") var recommendResourceIds: String? = null,
    @SerializedName("resource_id") var resourceId: Long? = null,
    @SerializedName("resource_type") var resourceType: Int? = null,
    @SerializedName("restaurant_list") var restaurantList: List<Restaurant>? = null,
    @SerializedName("summary_id") var summaryId: Long? = null,
    @SerializedName("time_risk") var timeRisk: Boolean? = null,
    @SerializedName("create_time") var createTime: String? = null,  // 使用字符串类型表示时间
    @SerializedName("update_time") var updateTime: String? = null  // 使用字符串类型表示时间
)
