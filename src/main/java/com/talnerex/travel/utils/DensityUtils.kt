/*
 * Converts between dp and pixels using the density from a Context's resources, and reads density
 * values from the window's default display metrics. Each helper is static and independent, so they
 * can be called in any order.
 */
package com.talnerex.travel.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * 尺寸转换工具
 */
class DensityUtils {
    companion object {
        /**
         * 根据手机的分辨率从dp的单位转成px(像素)
         */
        @JvmStatic
        fun dp2px(context: Context,  dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest value for non-negative input:
            // 10dp at density 2.75 gives 27.5 + 0.5, so 28px.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从px(像素)转成dp
         */
        @JvmStatic
        fun px2dp(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // The same rounding in reverse: 28px at density 2.75 gives about 10.18 + 0.5, which
            // truncates to 10dp.
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * 获取手机大小密度
         *
         * @param context 上下文
         */
        @JvmStatic
        fun getDensityDpi(context: Context): Int {
            val dm = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getMetrics fills the empty DisplayMetrics in place, and densityDpi is read from it.
            windowManager.defaultDisplay.getMetrics(dm)
            return dm.densityDpi
        }

        /**
         * 获取手机的缩放密度
         */
        @JvmStatic
        fun getScaledDensity(context: Context): Float {
            val dm = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(dm)
            // scaledDensity also reflects the user's font scale, unlike density.
            return dm.scaledDensity
        }
    }
}
