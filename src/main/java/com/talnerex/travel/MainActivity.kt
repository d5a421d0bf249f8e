/*
 * The activity hosts the Compose UI, keeps the latest device coordinates in GlobalLocationManager,
 * shows toast text that any code posts to a shared flow, and forwards one activity result to the
 * Tencent SDK. onCreate assigns locationManager and locationListener, so getCurrentLocation and
 * onStop must only run after it. Otherwise these lateinit fields throw
 * UninitializedPropertyAccessException. getCurrentLocation registers the listener and onStop
 * removes it.
 */
package com.talnerex.travel

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.elvishew.xlog.XLog
import com.tencent.tauth.Tencent
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.qq.QQUtils
import com.talnerex.travel.router.MyRouter
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.checkLocationPermission
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class MainActivity : ComponentActivity() {
    /**
     * Float is truncated to Int, so 440.7 becomes 440 dpi. The same value goes into both the
     * display metrics and the configuration before they are applied together.
     */
    private fun setCustomScreenDensity(targetDensityDp: Float) {
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration

        val targetDensityDpi = targetDensityDp.toInt()

        displayMetrics.densityDpi = targetDensityDpi
        configuration.densityDpi = targetDensityDpi

        resources.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * Both are assigned in onCreate and used by getCurrentLocation and onStop.
     */
    lateinit var locationManager: LocationManager
    lateinit var locationListener: LocationListener

    companion object {
        const val TAG = "MainActivity"
    }

    /**
     * 全局 toast 消息流
     */
    object GlobalToastFlow {
        /**
         * With the default settings there is no replay and no buffer. A message emitted while
         * nothing collects is dropped, so text posted before the LaunchedEffect in onCreate starts
         * is never shown.
         */
        var toastMsgFlow: MutableSharedFlow<String> = MutableSharedFlow<String>()
    }

    /**
     * GPS is preferred, and the network provider is used only when GPS is disabled. If neither is
     * enabled, no listener is registered. Updates arrive at most every 60000 ms and only after 10
     * m of movement.
     */
    fun getCurrentLocation() {
        checkLocationPermission(this
        ) {
            //判断GPS是否可用
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 从gps获取实时经纬度数据 监听间隔60秒,移动10米
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000,
                    10f,
                    locationListener
                );
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // 从网络获取实时经纬度数据 监听间隔60秒，即60000毫秒,移动10米
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60000,
                    10f,
                    locationListener
                );
            }
        }

    }

    override fun onStop() {
        super.onStop()
        //移除位置监听
        try {
            // A SecurityException here is printed, and onStop still finishes normally.
            locationManager.removeUpdates(locationListener);
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * edge to edge
         */
        enableEdgeToEdge()


        locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each fix overwrites the previous lat and lng values.
        locationListener = LocationListener { location ->
            XLog.d("获取到经纬度location: ${location.latitude}, ${location.longitude}")
            GlobalLocationManager.lat = location.latitude
            GlobalLocationManager.lng = location.longitude
        }


        setContent {
            YingTuTravelTheme {
                // Key Unit starts the collector once per composition. A message shows only after
                // 1000 ms with no newer emission. The same text twice in a row appears once.
                LaunchedEffect(key1 = Unit, block = {

                    GlobalToastFlow.toastMsgFlow
                        .debounce(1000)
                        .distinctUntilChanged()
                        .collectLatest {
                            // Empty strings pass the debounce but are skipped here.
                            if (!TextUtils.isEmpty(it)) {
                                it.toast()
                            }
                        }
                })

                GlobalDensityAdjustment {
                    Surface(modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.White)
                        .padding()
                    ) {
                        MyRouter()
                    }
                }
            }
        }

    }

    /**
     * QQ 回调结果交给 Tencent SDK 处理
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only requestCode 11101 reaches Tencent.onActivityResultData with QQUtils.baseUIListener.
        // All other codes go to super alone.
        when (requestCode) {
            11101 -> Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                QQUtils.baseUIListener
            )
        }
        // super is called for every requestCode, including 11101.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
