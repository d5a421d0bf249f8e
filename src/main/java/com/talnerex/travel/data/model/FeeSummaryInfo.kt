/*
 * Holds four optional cost figures that Gson fills from snake_case JSON keys, and is Serializable.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so a key absent from the JSON stays null rather than zero.
 */
data class FeeSummaryInfo(
    @SerializedName("meals_cost")
    var mealsCost: Double? = null,

    @SerializedName("ticket_cost")
    var ticketCost: Double? = null,

    @SerializedName("total_cost")
    var totalCost: Double? = null,

    @SerializedName("traffic_cost")
    var trafficCost: Double? = null
) : Serializable
