/*
 * Turns a raw ResponseBody into a DetailResponse. The body is read as a string and parsed into
 * BaseResponse for its code and message. Only when the code is 200 is "data" pulled out with
 * JSONObject and parsed into one T or a List<T>. A missing body gives error 500, and any other
 * code gives an error with the server's code and message.
 */
package com.talnerex.travel.network

import android.util.Log
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.utils.JSONUtil
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * 处理字符串转目标类的方法，T是类，targetClass是T的class
 */
fun <T> handleStringToTargetClass(
    response: Response<ResponseBody>,
    targetClass: Class<T>
): DetailResponse<T> {
    // body().string() consumes the stream, so this one string has to serve both parses.
    val oString = response.body()?.string() ?: return DetailResponse<T>().createError(
        500, "服务器响应数据为空"
    )
    Log.e("ApiService", "oString: < $oString >")
    val baseResp = JSONUtil.fromJSON(oString, BaseResponse::class.java)
    return if (baseResp.code == 200) {
        // Example: {"code":200,"message":"ok","data":{"id":1}} gives dataString {"id":1};
        // getString throws JSONException when data is absent.
        val dataString = JSONObject(oString).getString("data").toString()
        val data: T = JSONUtil.fromJSON(dataString, targetClass)
        DetailResponse<T>().createSuccess(baseResp.code, baseResp.message, data)
    } else DetailResponse<T>().createError(baseResp.code, baseResp.message)
}

/**
 * 服务器响应的String类型转子目标类型
 */
inline fun <reified T> Response<ResponseBody>.handleStringToTargetClass() = handleStringToTargetClass(this, T::class.java)

@JvmName("handleResponseToTargetClass")
fun <T> Response<ResponseBody>.handleStringToTargetClass(targetClass: Class<T>) = handleStringToTargetClass(this, targetClass)

/**
 * 处理字符串转目标类的方法，T是类的类型，targetClass是T的class，但是返回值是List<T>
 */
inline fun <reified T> handleStringToListTargetClass(
    originResponse: Response<ResponseBody>,
    targetClass: Class<T>
): DetailResponse<List<T>> {
    val oString = originResponse.body()?.string() ?: return DetailResponse<List<T>>().createError(
        500, "服务器响应数据为空"
    )
    Log.e("ApiService", "oString: < $oString >")
    val baseResp = JSONUtil.fromJSON(oString, BaseResponse::class.java)
    return if (baseResp.code == 200) {
        val dataString = JSONObject(oString).getString("data").toString()
        val data: List<T> = JSONUtil.fromJSONList(dataString, targetClass)
        DetailResponse<List<T>>().createSuccess(baseResp.code, baseResp.message, data)
    } else DetailResponse<List<T>>().createError(baseResp.code, baseResp.message)
}

/**
 * 服务器响应的String类型转子目标类型的列表
 */
inline fun <reified T> Response<ResponseBody>.toListTargetClass(): DetailResponse<List<T>> {
    val oString = this.body()?.string() ?: return DetailResponse<List<T>>().createError(
        500, "服务器响应数据为空"
    )
    Log.e("ApiService", "oString: < $oString >")
    val baseResp = JSONUtil.fromJSON(oString, BaseResponse::class.java)
    return if (baseResp.code == 200) {
        val dataString = JSONObject(oString).getString("data").toString()
        // T::class.java comes from the reified type, so callers write
        // response.toListTargetClass<Foo>() with no class argument.
        val data: List<T> = JSONUtil.fromJSONList(dataString, T::class.java)
        DetailResponse<List<T>>().createSuccess(baseResp.code, baseResp.message, data)
    } else DetailResponse<List<T>>().createError(baseResp.code, baseResp.message)
}
