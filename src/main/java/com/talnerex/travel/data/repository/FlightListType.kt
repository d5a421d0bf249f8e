/*
 * Lets Gson parse a JSON array into List<FlightInfo> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.FlightInfo

open class FlightListType : TypeToken<List<FlightInfo>>()
