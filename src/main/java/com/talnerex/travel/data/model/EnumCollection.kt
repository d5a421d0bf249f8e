/*
 * Groups the option lists Gson reads from one JSON object, where each PascalCase key names a
 * category of EnumData entries.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName

/**
 * The NumberType key feeds memberType rather than a property named after it; the properties are
 * non-null types, yet Gson can still leave one null when its key is missing.
 */
data class EnumCollection(
                            @SerializedName("FoodType")
                          val foodType: List<EnumData>,
                          @SerializedName("NumberType")
                          val memberType: List<EnumData>,
                          @SerializedName("TravelType")
                          val travelType: List<EnumData>,
                          @SerializedName("IntroductionType")
                          val introductionType: List<EnumData>,
                          @SerializedName("ResourceType")
                          val resourceType: List<EnumData>,
                          @SerializedName("TasteType")
                          val tasteType: List<EnumData>,
                          @SerializedName("TrafficType")
                          val trafficType: List<EnumData>
                          )
