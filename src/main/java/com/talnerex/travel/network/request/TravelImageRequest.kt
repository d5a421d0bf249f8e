/*
 * Links uploaded file records to one trip plan detail by its id. Both fields are nullable, default
 * to null and use snake_case JSON keys.
 */
package com.talnerex.travel.network.request

import com.google.gson.annotations.SerializedName
import com.talnerex.travel.data.model.FileInfo

data class TravelImageRequest(
    @SerializedName("file_list") var fileList: List<FileInfo>? = null,
    @SerializedName("trip_plan_detail_id") val tripPlanDetailId: Long? = null
)
