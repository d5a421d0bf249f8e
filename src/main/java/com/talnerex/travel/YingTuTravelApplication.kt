/*
 * Initializes app-wide services at process start. Logging, MMKV storage, Mapbox navigation, the
 * Tencent permission flag and toasts always run. The JVerification, JPush and collection-auth
 * setup waits until privacy acceptance is stored. The static context is assigned first so later
 * code, such as the navigation options provider, can reach it.
 */
package com.talnerex.travel

import android.app.Application
import cn.jiguang.api.utils.JCollectionAuth
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.hjq.toast.Toaster
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.talnerex.travel.utils.MMKVUtils

class YingTuTravelApplication : Application() {

    companion object {
        const val TAG: String = "YingTuTravelApplication"
        lateinit var context: YingTuTravelApplication
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before the navigation setup, because NavigationOptionsProviderImpl reads this
        // field when it builds its options.
        context = this
        // 初始化日志
        XLog.init(
            LogConfiguration.Builder().logLevel(LogLevel.ALL).tag("TravelAppLog").enableThreadInfo()
                .enableStackTrace(2).enableBorder().build()
        )
        // 初始化 MMKV
        val initialize = MMKV.initialize(this)
        XLog.d("MMKV 保存路径: $initialize")

        // 初始化导航 SDK
        if (!MapboxNavigationApp.isSetup()) {
            MapboxNavigationApp.setup(NavigationOptionsProviderImpl)
        }

        Tencent.setIsPermissionGranted(true, android.os.Build.MODEL)

        Toaster.init(this)

        needAcceptPrivacyThenInit()
    }

    // 判断是否同意隐私政策
    fun needAcceptPrivacyThenInit() {
        // Until acceptance is stored in MMKV, none of the SDKs below start. A later call made
        // after acceptance runs them.
        if (!MMKVUtils.getAcceptPrivacy()) {
            return
        }

        JVerificationInterface.setDebugMode(true)
        JVerificationInterface.init(this) { code, result ->
            XLog.d("极光[init] code = $code result = $result")
        }

        //开启Push推送
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)


        //采集系统Android ID信息
        JCollectionAuth.setAuth(context, true)
    }
}
