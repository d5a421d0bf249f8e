/*
 * Rewrites each outgoing OkHttp request: the path gets an "/api" prefix, two fixed query
 * parameters are appended, and when MMKVUtils reports a logged-in user an authToken header carries
 * the stored token. The rewritten request goes down the chain. A ConnectException shows a toast
 * and is rethrown, so callers still see the failure. A separate helper checks whether the active
 * network uses Wi-Fi, cellular or ethernet transport.
 */
package com.talnerex.travel.network.intercepter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.elvishew.xlog.XLog
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.MMKVUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.net.ConnectException

/**
 * 请求拦截器
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var oldHttpUrl = request.url
        XLog.d("发起的网路请求路径：$oldHttpUrl")
        // encodedPath starts with "/", so "/user/info" becomes "/api/user/info"; the prefix is
        // added on every pass through this interceptor.
        val newUrl = "/api" + oldHttpUrl.encodedPath
        oldHttpUrl = oldHttpUrl.newBuilder().encodedPath(newUrl)
            .addQueryParameter("platform", "1")
            .addQueryParameter("clientId", "android")
            .build()
        XLog.d("调整后发起的网路请求路径：$oldHttpUrl")
        // The token is read only on the logged-in branch, where it must be non-null because of the
        // !!.
        var newRequest = if (MMKVUtils.isLogin()) {
            request
                .newBuilder()
                .url(oldHttpUrl)
                .addHeader("authToken", MMKVUtils.getToken()!!)
                .build()
        } else {
            request
                .newBuilder()
                .url(oldHttpUrl)
                .build()
        }
        return try {
            chain.proceed(newRequest)
        } catch (e: Exception) {
            // Only connection failures produce a toast; every exception is rethrown.
            if (e is ConnectException) {
                toast("似乎网络出了点问题")
            }
            throw e
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, counts as unavailable.
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

            else -> false
        }
    }

}
