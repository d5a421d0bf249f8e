/*
 * Lets Gson parse a JSON array into List<TravelPlanDetail> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.TravelPlanDetail

open class UserCollectTripListType : TypeToken<List<TravelPlanDetail>>()
