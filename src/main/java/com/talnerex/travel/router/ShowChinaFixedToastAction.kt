/*
 * Shows a toast saying whether the fixed point at latitude 31.0 and longitude 120.0 lies in China,
 * as judged by LatLngCheckInChinaUtils.
 */
package com.talnerex.travel.router

import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.LatLngCheckInChinaUtils

object ShowChinaFixedToastAction : () -> Unit {
    override fun invoke() {
        val lat = 31.0
        val lng = 120.0
        // The toast shows "在中国" (in China) when isInChina returns true, and "不在中国" (not in China)
        // otherwise.
        toast(
            if (LatLngCheckInChinaUtils.isInChina(lat, lng))
                "在中国"
            else
                "不在中国"
        )
    }
}
