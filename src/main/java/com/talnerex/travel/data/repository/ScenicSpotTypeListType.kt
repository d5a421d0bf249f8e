/*
 * Lets Gson parse a JSON array into List<String> despite generic erasure.
 */
package com.talnerex.travel.data.repository

import com.google.gson.reflect.TypeToken

open class ScenicSpotTypeListType : TypeToken<List<String>>()
