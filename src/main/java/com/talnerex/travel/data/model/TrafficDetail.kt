/*
 * Holds one transport option as Gson reads it: cost, speed and time ranges and unit price come
 * from the snake_case keys in the annotations, while suggest and type use their own property names
 * as keys.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TrafficDetail (
    @SerializedName("price_cost")
    var priceCost: Double? = null,
    @SerializedName("speed_low_limit")
    var speedLowLimit: Int? = null,
    @SerializedName("speed_up_limit")
    var speedUpLimit: Int? = null,
    var suggest: Boolean? = null, // 是否推荐
    @SerializedName("time_cost_low_limit")
    var timeCostLowLimit: Int? = null,
    @SerializedName("time_cost_up_limit")
    var timeCostUpLimit: Int? = null,
    var type: Int? = null,
    @SerializedName("type_desc")
    var typeDesc: String? = null,
    @SerializedName("unit_price")
    var unitPrice: Double? = null
): Serializable
