/*
 * Holds one day of a trip plan as read from JSON by Gson: its fee summary, date, position and
 * entries.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class TravelDailyDetailInfo(
    @SerializedName("daily_fee_info")
    var dailyFeeInfo: FeeSummaryInfo? = null,
    var date: String? = null,
    var index: Int? = null,
    @SerializedName("trip_plan_detail_list")
    var travelPlanDetailList: MutableList<TravelDailyDetail>? = null,
    @SerializedName("trip_plan_id")
    var tripPlanId: String? = null
) : Serializable
