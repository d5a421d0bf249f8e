/*
 * Holds a note on a trip plan detail with its real start and end times; Gson maps each snake_case
 * key given in @SerializedName onto a camelCase property.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves its property
 * null.
 */
data class TripPlanDetailNote(
        var id: Long? = null,
        @SerializedName("trip_plan_detail_id")
        var tripPlanDetailId:Long? = null,
        @SerializedName("real_start_time")
        var realStartTime:String? = null,
        @SerializedName("real_end_time")
        var realEndTime:String? = null,
        var note:String? = null,
        @SerializedName("data_flag")
        var dataFlag:Int? = null,
        @SerializedName("create_time")
        var createTime:String? = null,
        @SerializedName("update_time")
        var updateTime:String? = null,
        @SerializedName("show_flag")
        var showFlag:Int? = null
) : Serializable
