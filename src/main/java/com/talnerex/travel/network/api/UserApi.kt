package com.talnerex.travel.network.api

import com.talnerex.travel.data.model.User
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户相关API
 * 包含认证相关的API
 */
interface UserApi {

    /**
     * 获取验证码
     */
    @POST("/user/getCode")
    suspend fun getCode(@Query("mobile") mobile: String): Response<ResponseBody>

    /**
     * 一键登录
     */
    @POST("/user/onekeylogin")
    suspend fun oneKeyLogin(@Query("loginToken") msgId: String): Response<ResponseBody>

    /**
     * 验证码登录
     */
    @POST("/user/validCodeLogin")
    suspend fun validCodeLogin(
        @Query("msg_id") msgId: String,
        @Query("code") code: String
    ): Response<ResponseBody>

    /**
     * 微信登录
     */
    @POST("/user/webchatlogin")
    suspend fun wechatLogin(@Query("code") code: String): Response<ResponseBody>

    /**
     * QQ登录
     */
    @POST("/user/QQLogin")
    suspend fun qqLogin(@Query("access_token") accessToken: String): Response<ResponseBody>

    /**
     * 绑定手机号 - 微信
     */
    @POST("/user/bindmobile")
    suspend fun bindMobileWechat(
        @Query("msg_id") msgId: String,
        @Query("msg_code") msgCode: String,
        @Query("code") code: String
    ): Response<ResponseBody>

    /**
     * 绑定手机号 - QQ
     */
    @POST("/user/bindmobile3")
    suspend fun bindMobileQQ(
        @Query("msg_id") msgId: String,
        @Query("msg_code") msgCode: String,
        @Query("access_token") accessToken: String
    ): Response<ResponseBody>

    /**
     * 获取用户详情
     */
    @POST("/user/getuserdetail")
    suspend fun getUserDetail(@Query("uid") uid: String): Response<ResponseBody>

    /**
     * 用户注销
     */
    @POST("/user/logoff")
    suspend fun logOff(): Response<ResponseBody>

    /**
     * 用户登出
     */
    @POST("/user/loginout")
    suspend fun loginOut(): Response<ResponseBody>

    /**
     * 完善用户信息
     */
    @POST("/user/supplementuserinfo")
    suspend fun supplementUserInfo(@Body userInfo: User): Response<ResponseBody>
}
