/*
 * Wraps the follow-relation endpoints of RelationApi as suspend calls that return DetailResponse.
 * Follow, unfollow, status and fan count pass the raw reply to handleStringToTargetClass with a
 * boxed target class. The three list calls read the body text themselves, check the envelope code
 * and parse the data field into a list of User. All calls share one lazily built Retrofit service,
 * so the first call pays for building the client.
 */
package com.talnerex.travel.data.repository

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.User
import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.RelationApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.utils.JSONUtil
import org.json.JSONObject

object RelationRepo {

    /**
     * Built on first access. Kotlin's default lazy is synchronized, so concurrent first calls
     * still create only one service.
     */
    private val api: RelationApi by lazy {
        NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient())
            .create(RelationApi::class.java)
    }

    suspend fun follow(uid: String) : DetailResponse<Boolean> {
        // javaObjectType gives the boxed java.lang.Boolean class rather than the primitive, which
        // fits the generic DetailResponse<Boolean>.
        return api.follow(uid).handleStringToTargetClass(Boolean::class.javaObjectType)
    }

    suspend fun cancelFollow(uid: String) : DetailResponse<Boolean> {
        return api.cancelFollow(uid).handleStringToTargetClass(Boolean::class.javaObjectType)
    }

    suspend fun status(uid: String) : DetailResponse<Int> {
        // Uses the boxed Integer class for the same reason as follow.
        return api.status(uid).handleStringToTargetClass(Int::class.javaObjectType)
    }

    suspend fun getFollows(uid: String,
                      searchContent: String? = null,
                      pageIndex: Int? = null,
                      pageSize: Int? = null) : DetailResponse<List<User>> {
        api.getFollows(uid, searchContent, pageIndex, pageSize).let {
            // Retrofit leaves body() null for a non-2xx HTTP status. That case falls to the elvis
            // branch and yields code 500 with a fixed message.
            val oBaseResponse = it.body()?.let {
                // string() consumes the whole body, so the same text is reused for both the
                // envelope parse and the data extraction.
                val oString = it.string()
                Log.e("ApiService", "oString: < $oString >")
                // Only code and message are used from this parse. The data field is re-read below
                // with its full element type.
                val response = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                when (response.code) {
                    // Only envelope code 200 counts as success. Any other code, for example 404,
                    // is returned through createError together with the server's message.
                    200 -> {
                        // The anonymous TypeToken subclass keeps List<User> past type erasure, so
                        // Gson builds User objects rather than maps.
                        val type = object : TypeToken<List<User>>() {}.type
                        // getString throws JSONException when data is missing or JSON null, and
                        // nothing here catches it.
                        val dataItem = JSONObject(oString).getString("data").toString()
                        val data = JSONUtil.createGson().fromJson<List<User>>(dataItem, type)
                        DetailResponse<List<User>>().createSuccess(response.code, response.message, data)
                    }
                    else -> {
                        DetailResponse<List<User>>().createError(response.code, response.message)
                    }
                }
            } ?: DetailResponse<List<User>>().createError(500, "服务器响应数据为空")
            // This is a non-local return from getFollows, allowed because let is inline.
            return oBaseResponse
        }
    }

    /**
     * Follows the same flow as getFollows, calling the fans endpoint instead.
     */
    suspend fun getFans(uid: String,
                        searchContent: String? = null,
                        pageIndex: Int? = null,
                        pageSize: Int? = null) : DetailResponse<List<User>> {
        api.getFans(uid, searchContent, pageIndex, pageSize).let {
            val oBaseResponse = it.body()?.let {
                val oString = it.string()
                Log.e("ApiService", "oString: < $oString >")
                val response = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                when (response.code) {
                    200 -> {
                        val type = object : TypeToken<List<User>>() {}.type
                        val dataItem = JSONObject(oString).getString("data").toString()
                        val data = JSONUtil.createGson().fromJson<List<User>>(dataItem, type)
                        DetailResponse<List<User>>().createSuccess(response.code, response.message, data)
                    }
                    else -> {
                        DetailResponse<List<User>>().createError(response.code, response.message)
                    }
                }
            } ?: DetailResponse<List<User>>().createError(500, "服务器响应数据为空")
            return oBaseResponse
        }
    }

    /**
     * Follows the same flow as getFollows, calling the friends endpoint instead.
     */
    suspend fun getFriends(uid: String,
                           searchContent: String? = null,
                           pageIndex: Int? = null,
                           pageSize: Int? = null) : DetailResponse<List<User>> {
        api.getFriends(uid, searchContent, pageIndex, pageSize).let {
            val oBaseResponse = it.body()?.let {
                val oString = it.string()
                Log.e("ApiService", "oString: < $oString >")
                val response = JSONUtil.fromJSON(oString, BaseResponse::class.java)
                when (response.code) {
                    200 -> {
                        val type = object : TypeToken<List<User>>() {}.type
                        val dataItem = JSONObject(oString).getString("data").toString()
                        val data = JSONUtil.createGson().fromJson<List<User>>(dataItem, type)
                        DetailResponse<List<User>>().createSuccess(response.code, response.message, data)
                    }
                    else -> {
                        DetailResponse<List<User>>().createError(response.code, response.message)
                    }
                }
            } ?: DetailResponse<List<User>>().createError(500, "服务器响应数据为空")
            return oBaseResponse
        }
    }

    suspend fun getFansCount(uid: String) : DetailResponse<Int> {
        // Passes the boxed Integer class, as status does.
        return api.getFansCount(uid).handleStringToTargetClass(Int::class.javaObjectType)
    }
}
