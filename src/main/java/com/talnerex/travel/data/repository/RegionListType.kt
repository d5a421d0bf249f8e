/*
 * Lets Gson parse a JSON array into List<Region> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.Region

open class RegionListType : TypeToken<List<Region>>()
