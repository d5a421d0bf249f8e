/*
 * Keeps one lazily built CommentApi in a singleton and turns each raw HTTP response into a
 * DetailResponse. Single-value calls hand their response to the shared handleStringToTargetClass
 * extension. The two list queries parse the body themselves, because a list needs a Gson TypeToken
 * to keep its element type. Each list query reads the body once as text, checks the envelope code
 * through BaseResponse, then pulls the "data" field from that same text.
 */
package com.talnerex.travel.data.repository

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.CommentApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.utils.JSONUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/****************************
 * Description: 评论相关repo类型
 *
 ****************************/
object CommentRepo {
    /**
     * Retrofit and the API proxy are created on first use, then reused by every call in this
     * object.
     */
    private val api by lazy {
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient()
        ).create(CommentApi::class.java)
    }


    suspend fun create(commentInfo: Comment): DetailResponse<Comment> {
        val response = api.create(commentInfo)
        return response.handleStringToTargetClass(Comment::class.java)
    }

    suspend fun delete(commentId: Long): DetailResponse<Boolean> {
        val response = api.delete(commentId)
        // javaObjectType gives java.lang.Boolean rather than the primitive class, so the value can
        // be held by the generic DetailResponse.
        return response.handleStringToTargetClass(Boolean::class.javaObjectType)
    }

    suspend fun modify(dpInfo: Comment):DetailResponse<Comment> {
        val response = api.modify(dpInfo)
        return response.handleStringToTargetClass(Comment::class.java)
    }

    suspend fun queryCommentCount(travelPlanId: Long): DetailResponse<Int> {
        val response = api.queryCommentCount(travelPlanId)
        // The boxed Integer class is passed for the same reason as in delete.
        return response.handleStringToTargetClass(Int::class.javaObjectType)
    }

    suspend fun queryCommentList(
        travelPlanId: Long,
        pageIndex: Int? = null,
        pageSize: Int? = null
    ):DetailResponse<List<Comment>> {
        val response = api.queryCommentList(travelPlanId, pageIndex, pageSize)
        // An absent body becomes a code 500 error result instead of an exception.
        if (response.body() == null) {
            return DetailResponse<List<Comment>>().createError(500, "服务器响应数据为空")
        } else {
            // string() consumes the body stream, so the text is kept in oString and parsed twice
            // from there.
            val oString = response.body()!!.string()
            Log.e("ApiService", "oString: < ${oString} >")
            val resp = JSONUtil.fromJSON(oString, BaseResponse::class.java)
            // Only code 200 counts as success: for example, code 401 yields createError(401,
            // message) and the data field is never read.
            val dataAny = if (resp.code == 200) {
                // JSONObject.getString throws JSONException when "data" is missing or JSON null.
                val dataString = JSONObject(oString).getString("data").toString()
                val dataObj: List<Comment> = JSONUtil.createGson().fromJson(
                    dataString,
                    object : TypeToken<List<Comment>?>() {}.type
                )
                DetailResponse<List<Comment>>().createSuccess(resp.code, resp.message, dataObj)
            } else {
                DetailResponse<List<Comment>>().createError(resp.code, resp.message)
            }
            return dataAny
        }
    }

    suspend fun queryReplyCommentCount(travelPlanId: Long, parentCommentId:Long): DetailResponse<Int> {
        val response = api.queryReplyCommentCount(travelPlanId, parentCommentId)
        return response.handleStringToTargetClass(Int::class.javaObjectType)
    }

    /**
     * The annotation declares, for Java callers, the exceptions that string() and JSONObject can
     * raise.
     */
    @Throws(IOException::class, JSONException::class)
    suspend fun queryReplyCommentList(
        travelPlanId: Long,
        parentCommentId:Long,
        pageIndex: Int? = null,
        pageSize: Int? = null
    ):DetailResponse<List<Comment>> {
        // Same parsing as queryCommentList, with parentCommentId selecting the replies to one
        // comment.
        val response = api.queryReplyCommentList(travelPlanId, parentCommentId, pageIndex, pageSize)
        if (response.body() == null) {
            return DetailResponse<List<Comment>>().createError(500, "服务器响应数据为空")
        } else {
            val oString = response.body()!!.string()
            Log.e("ApiService", "oString: < ${oString} >")
            val resp = JSONUtil.fromJSON(oString, BaseResponse::class.java)
            val dataAny = if (resp.code == 200) {
                val dataString = JSONObject(oString).getString("data").toString()
                val dataObj: List<Comment> = JSONUtil.createGson().fromJson(
                    dataString,
                    object : TypeToken<List<Comment>?>() {}.type
                )
                DetailResponse<List<Comment>>().createSuccess(resp.code, resp.message, dataObj)
            } else {
                DetailResponse<List<Comment>>().createError(resp.code, resp.message)
            }
            return dataAny
        }
    }

    suspend fun reply(dpInfo: Comment):DetailResponse<Comment> {
        val response = api.reply(dpInfo)
        return response.handleStringToTargetClass(Comment::class.java)
    }

}
