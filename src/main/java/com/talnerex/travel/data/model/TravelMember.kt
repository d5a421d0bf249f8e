/*
 * Describes one user's membership in a trip plan, mapped from snake_case JSON keys by Gson, with
 * that user's profile nested inside.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The flags are plain Ints and the times raw strings; tripPlanId is a Long here but a String in
 * TravelDailyDetailInfo.
 */
data class TravelMember(
    var id: Long? = null,
    @SerializedName("data_flag")
    var dataFlag: Int? = null,
    @SerializedName("is_audit")
    var isAudit: Int? = null,
    @SerializedName("join_user_id")
    var joinUserId: String? = null,
    @SerializedName("trip_plan_id")
    var tripPlanId: Long? = null,
    @SerializedName("user_status")
    var userStatus: Int? = null,
    @SerializedName("user_info")
    var userInfo: User? = null,
    @SerializedName("update_time")
    var updateTime: String? = null,
    @SerializedName("create_time")
    var createTime: String? = null
) : Serializable
