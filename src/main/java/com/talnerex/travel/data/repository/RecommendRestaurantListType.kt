/*
 * Lets Gson parse a JSON array into List<Restaurant> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.Restaurant

open class RecommendRestaurantListType : TypeToken<List<Restaurant>>()
