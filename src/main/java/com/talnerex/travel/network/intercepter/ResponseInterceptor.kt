/*
 * Inspects each response after the rest of the chain has run. The whole body is buffered and read
 * as text in the charset from its content type, or UTF-8 otherwise. That text is logged and parsed
 * with Gson into BaseResponse. A code of 401 launches UserManager.logout in GlobalScope, and the
 * original response is returned either way. Any exception on this path emits a network-problem
 * message on MainActivity's toast flow. The exception is replaced by a synthetic 500 response, so
 * callers receive a response rather than an exception.
 */
package com.talnerex.travel.network.intercepter

import android.util.Log
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.talnerex.travel.MainActivity
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.BaseResponse
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.nio.charset.Charset

// 自定义响应拦截器
class ResponseInterceptor : Interceptor {
    var scope = CoroutineScope(Dispatchers.Main)

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response: Response = chain.proceed(chain.request())
            @Suppress("DEPRECATION")
            val source: BufferedSource = response.body!!.source() // 代表了网络响应体的原始字节流,用来读取和缓存服务器返回的数据
            // Requesting Long.MAX_VALUE bytes makes okio load the entire body into the source's
            // buffer.
            source.request(Long.MAX_VALUE) // Buffer the entire bodyString.
            val buffer: Buffer = source.buffer
            @Suppress("DEPRECATION")
            var charset: Charset? =
                UTF8
            @Suppress("DEPRECATION")
            val contentType: MediaType? = response.body!!.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            // 意思是从buffer对象中克隆一份数据
            val bodyString = charset?.let {
                // Reading a clone leaves the buffered bytes in place, so whoever consumes the
                // returned response still reads the full body.
                val string = buffer.clone().readString(it)
                XLog.e("response bodyString:$string")
                string
            }
            Log.e("ResponseInterceptor", "base 解析")
            // Malformed JSON throws here and falls through to the catch branch's synthetic
            // response.
            val base = Gson().fromJson(bodyString, BaseResponse::class.java)
            Log.e("ResponseInterceptor", "base 解析结果 ${base.toJSON(true)}")
            base?.apply {
                val code = base.code
                val msg = base.message
                when (code) {
                    // Logout runs on a GlobalScope coroutine and does not hold up the response.
                    // Other codes pass through untouched.
                    401 -> {
                        Log.e("ResponseInterceptor", "token 过期，退出登录")
                        GlobalScope.launch {
                            UserManager.logout()
                        }
                    }

                    else -> {}
                }
            }
            return response
        } catch (e: Exception) {
            Log.e("ResponseInterceptor", "response error:$e")
            GlobalScope.launch { MainActivity.GlobalToastFlow.toastMsgFlow.emit("似乎网络出了点问题") }
            // The body has no media type, and its JSON code is 0 while the HTTP status is 500.
            @Suppress("DEPRECATION")
            return Response
                .Builder()
                .request(chain.request())
                .protocol(
                    Protocol.HTTP_1_1
                ) // 创建一个模拟的网络请求响应
                .code(500) // 设置响应的状态码,设置响应的状态消息
                .message("服务器异常")
                .body(
                    ResponseBody.create(
                        null,
                        "{\"code\":0 , \"message\":\"服务器异常\"}"
                    )
                )
                .build()
        }
    }

    companion object {
        private val UTF8: Charset = Charset.forName("UTF-8")
    }
}
