/*
 * Lets Gson parse a JSON array into List<Hotel> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.Hotel

open class RecommendHotelListType : TypeToken<List<Hotel>>()
