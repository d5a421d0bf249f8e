/*
 * Returns the screen's density in dots per inch, read from the context's resources at call time.
 */
package com.talnerex.travel.utils

import android.content.Context
import android.util.DisplayMetrics

object ScreenUtils {
    /**
     * 获取屏幕DPI
     *
     * 通过Resources的getDisplayMetrics方法获取DisplayMetrics对象，
     * 然后读取其densityDpi属性来获得DPI值。
     *
     * @param context 上下文，用于获取系统资源
     * @return 屏幕的densityDpi
     */
    fun getScreenDPI(context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return metrics.densityDpi
    }
}
