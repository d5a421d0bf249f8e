/*
 * Exposes account operations as suspend functions on one shared object, and each forwards its
 * arguments to a single UserApi call. The Retrofit service is built once, on first use, from
 * NetworkModule's Retrofit and OkHttp providers, and every method then reuses it. Each method
 * passes the raw response and a target class to handleStringToTargetClass. Callers get a
 * DetailResponse typed as String for getCode, loginOut and logoff, or as User for the login,
 * binding, detail and profile calls. Every method except getCode and getUserDetail logs the raw
 * response at error level, tagged with its own name.
 */
package com.talnerex.travel.data.repository

import android.util.Log
import com.talnerex.travel.data.model.User
import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.UserApi
import com.talnerex.travel.network.handleStringToTargetClass
import com.talnerex.travel.network.resp.DetailResponse

object UserRepo {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers still create only one
     * client and one service, and nothing is built until a method here runs.
     */
    private val service: UserApi by lazy {
        NetworkModule.provideRetrofit(okHttpClient = NetworkModule.provideOkHttpClient()).create(
            UserApi::class.java
        )
    }

    suspend fun getCode(mobile: String): DetailResponse<String> {
        val response = service.getCode(mobile)
        return handleStringToTargetClass(response = response, String::class.java)
    }

    suspend fun validCodeLogin(msgId: String,code: String): DetailResponse<User> {
        val response = service.validCodeLogin(msgId, code)
        Log.e("validCodeLogin", "validCodeLogin:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    suspend fun oneKeyLogin(loginToken:String): DetailResponse<User> {
        val response = service.oneKeyLogin(loginToken)
        Log.e("oneKeyLogin", "oneKeyLogin:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    suspend fun loginOut(): DetailResponse<String>{
        val response = service.loginOut()
        Log.e("loginOut", "loginOut:  $response")
        return handleStringToTargetClass(response = response, String::class.java)
    }

    suspend fun logoff(): DetailResponse<String>{
        val response = service.logOff()
        Log.e("logoff", "logoff:  $response")
        return handleStringToTargetClass(response = response, String::class.java)
    }

    suspend fun wechatLogin(code:String): DetailResponse<User> {
        val response = service.wechatLogin(code)
        Log.e("wechatLogin", "wechatLogin:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    /**
     * Both bind methods take the same msgId and msgCode pair plus one platform credential, and
     * return a User just as the direct logins do.
     */
    suspend fun bindMobileWechat(msgId: String, msgCode:String,wxCode:String): DetailResponse<User> {
        val response = service.bindMobileWechat(msgId, msgCode,wxCode)
        Log.e("bindMobileWechat", "bindMobileWechat:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    suspend fun bindMobileQQ(msgId: String, msgCode:String,accessToken:String): DetailResponse<User> {
        val response = service.bindMobileQQ(msgId, msgCode,accessToken)
        Log.e("bindMobileQQ", "bindMobileQQ:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    suspend fun getUserDetail(uid: String): DetailResponse<User> {
        val response = service.getUserDetail(uid)
        return handleStringToTargetClass(response = response, User::class.java)
    }

    suspend fun qqLogin(accessToken:String): DetailResponse<User> {
        val response = service.qqLogin(accessToken)
        Log.e("qqLogin", "qqLogin:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }

    /**
     * The whole User goes to the service as one argument, and the returned User is parsed from the
     * response rather than taken from userInfo.
     */
    suspend fun supplementUserInfo(userInfo: User):DetailResponse<User> {
        val response = service.supplementUserInfo(userInfo)
        Log.e("supplementUserInfo", "supplementUserInfo:  $response")
        return handleStringToTargetClass(response = response, User::class.java)
    }
}
