/*
 * Describes the JSON body for creating a travel plan as a Gson-mapped data class. Each property is
 * nullable and defaults to null, so a caller can fill in only the fields it has. Properties
 * without @SerializedName keep their Kotlin names as JSON keys, and the rest map to snake_case
 * keys.
 */
package com.talnerex.travel.network.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, and every property is a String, Long or Int, so a whole
 * instance can go through Java serialization. Only children is a var, so it is the one field that
 * can change after construction.
 */
data class CreateTravelPlanRequest(
    val uid: String? = null,
    val id: Long? = null,
    val content: String? = null,
    val title: String? = null,
    val type: Int? = null,
    val label: String? = null,
    val origin: String? = null,
    val persons: Int? = null,
    var children: Int? = null,
    val remark: String? = null,
    @SerializedName("cost_lower_limit") val costLowerLimit: Int? = null,
    @SerializedName("cost_upper_limit") val costUpperLimit: Int? = null,
    @SerializedName("data_flag") val dataFlag: Int? = null,
    @SerializedName("destination_region_id") val destinationRegionId: Long? = null,
    @SerializedName("destination_region_name") val destinationRegionName: String? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("head_pic") val headPic: String? = null,
    @SerializedName("label_desc") val labelDesc: String? = null,
    @SerializedName("show_flag") val showFlag: Int? = null,
    @SerializedName("taste_preference") val tastePreference: Int? = null,
    @SerializedName("taste_preference_desc") val tastePreferenceDesc: String? = null,
    @SerializedName("type_desc") val typeDesc: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("update_time") val updateTime: String? = null
): Serializable
