package com.talnerex.travel.utils

object LatLngCheckInChinaUtils {


    /**
     * 判断某个经纬度是否在中国
     * @param lat   纬度
     * @param lng   经度
     * @return  是否在中国
     */
    fun isInChina(lat: Double, lng: Double): Boolean {
        // A rough bounding box with inclusive ends, so border values count as inside.
        return lat in 18.0..53.0 && lng in 73.5..135.0
    }
}
