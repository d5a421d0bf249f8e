/*
 * Holds one travel plan node as read from JSON: Gson maps the snake_case keys onto these fields
 * through @SerializedName, and Serializable lets the whole object go through Java serialization.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a null default, Kotlin generates a no-argument constructor, and Gson
 * builds through it, so any key missing from the JSON stays null.
 */
data class TravelPlanNodeInfo(
    var id: Long? = null,              // 节点ID
    @SerializedName("data_flag")
    var dataFlag: Int? = null,         // 数据标记
    var date: String? = null,          // 日期
    @SerializedName("recommend_resource_ids")
    var recommendResourceIds: String? = null, // 推荐资源ID
    @SerializedName("restaurant_list")
    var restaurantList: List<Restaurant>? = null, // 餐厅列表
    @SerializedName("resource_id")
    var resourceId: Long? = null,      // 资源ID
    @SerializedName("resource_type")
    var resourceType: Int? = null,     // 资源类型
    @SerializedName("summary_id")
    var summaryId: Long? = null,       // 摘要ID
    @SerializedName("time_risk")
    var timeRisk: Boolean? = null,     // 时间是否冲突
    @SerializedName("start_time")
    var startTime: String? = null,     // 开始时间
    @SerializedName("end_time")
    var endTime: String? = null,       // 结束时间
    @SerializedName("create_time")
    var createTime: String? = null,    // 创建时间
    @SerializedName("update_time")
    var updateTime: String? = null     // 更新时间
) : Serializable
