/*
 * Runs the same in-China check as the fixed-point toast. It uses the latitude and longitude
 * GlobalLocationManager holds instead of constants, and shows the result as a toast.
 */
package com.talnerex.travel.router

import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.utils.LatLngCheckInChinaUtils

object ShowChinaLocationToastAction : () -> Unit {
    override fun invoke() {
        // Both coordinates are read on every invoke. The toast reflects whatever
        // GlobalLocationManager holds at that moment, even before any real fix arrives.
        val lat = GlobalLocationManager.lat
        val lng = GlobalLocationManager.lng
        toast(
            if (LatLngCheckInChinaUtils.isInChina(lat, lng))
                "在中国"
            else
                "不在中国"
        )
    }
}
