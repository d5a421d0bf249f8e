/*
 * Request body for one trip plan detail, sent through Gson, that carries a note and the real start
 * and end times recorded for it.
 */
package com.talnerex.travel.network.request

import com.google.gson.annotations.SerializedName

data class TravelPlanDetailNoteRequest(
    @SerializedName("trip_plan_detail_id") var tripPlanDetailId: Long? = null,
    var note: String? = null,
    @SerializedName("real_start_time") var realStartTime: String? = null,  // 实际开始时间
    @SerializedName("real_end_time") var realEndTime: String? = null  // 实际结束时间
)
