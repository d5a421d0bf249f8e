/*
 * Function object for a click that navigates only once a location is stored. If either coordinate
 * in GlobalLocationManager is exactly 0.0, it asks MainActivity for the current location instead.
 * Otherwise it pushes "travelMapNaviPreview" with "lng,lat" as the start and a fixed destination
 * and label.
 */
package com.talnerex.travel.router

import android.content.Context
import androidx.navigation.NavController
import com.talnerex.travel.MainActivity
import com.talnerex.travel.global.GlobalLocationManager

class NavigateToNaviPreviewWithLocation(private val context: Context, private val navController: NavController): () -> Unit {
    override fun invoke() {
        // 检查是否已有位置数据，如果没有则先请求定位
        if (GlobalLocationManager.lat == 0.0 || GlobalLocationManager.lng == 0.0) {
            // 没有位置数据，先请求定位
            (context as MainActivity).getCurrentLocation()
            // This call does not navigate; only a later call does, once both stored coordinates
            // are nonzero.
            return
        }

        // 有位置数据，直接跳转
        val startPoint = "${GlobalLocationManager.lng},${GlobalLocationManager.lat.toString()}"
        //  测试跳转
        navController.navigate("travelMapNaviPreview/$startPoint/120.624413,31.294852/测试地址")
    }
}
