/*
 * Scenic spot record parsed from JSON, with snake_case keys such as head_pic mapped onto camelCase
 * properties by SerializedName. Every property is nullable with a null default, so an absent key
 * leaves null. Prices and business times stay strings, score is a Double and estimateTimeLb an
 * Int. It is Serializable, as is its nested Location.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScenicSpot(
    var id: Long? = null,
    var name: String? = null,
    var address: String? = null,
    var contact: String? = null,
    var location: Location? = null,
    var information: String? = null,
    @SerializedName("head_pic")
    var headPic: String? = null,
    @SerializedName("lower_price")
    var lowerPrice: String? = null,
    @SerializedName("ticket_price")
    var ticketPrice: String? = null,
    var score: Double? = null,
    var type: String? = null,
    @SerializedName("business_hours")
    var businessHours: String? = null,
    @SerializedName("business_start_time")
    var businessStartTime: String? = null,
    @SerializedName("business_end_time")
    var businessEndTime: String? = null,
    @SerializedName("estimate_time_lb")
    var estimateTimeLb: Int? = null
) : Serializable
