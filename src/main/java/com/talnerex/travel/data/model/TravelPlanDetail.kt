/*
 * Gathers a whole trip plan for display: its summary, overall fees, owner, members, social data
 * and a per-day breakdown as TravelDailyDetailInfo entries.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * locationSummaryList is the only non-null field and defaults to an empty list, but an explicit
 * JSON null can still leave it null despite its type.
 */
data class TravelPlanDetail(
    @SerializedName("fee_summary_info")
    var feeSummaryInfo: FeeSummaryInfo? = null,
    @SerializedName("location_summary_list")
    var locationSummaryList: List<String> = emptyList(),
    @SerializedName("social_information")
    var socialInformation: SocialInformation? = null,
    @SerializedName("trip_members_list")
    var travelMembersList: MutableList<TravelMember>? = null,
    @SerializedName("trip_plan_daily_info_list")
    var travelPlanDailyInfoList: MutableList<TravelDailyDetailInfo>? = null,
    @SerializedName("trip_plan_summary_info")
    var travelPlanSummaryInfo: TravelPlanSummary? = null,
    @SerializedName("user_info")
    var userInfo: User? = null,
    @SerializedName("user_operation")
    var userOperation: String? = null
) : Serializable
