/*
 * Lets Gson parse a JSON array into List<ScenicSpot> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.ScenicSpot

open class RecommendScenicSpotListType : TypeToken<List<ScenicSpot>>()
