/*
 * Converts a Float between pixels and dp using the system display density, rounding to the nearest
 * Int.
 */
package com.talnerex.travel.extension

import android.content.res.Resources

/**
 * 将浮点数从像素单位转换为密度无关像素（dp）单位
 *
 * 此函数用于在安卓布局中适应不同密度的屏幕，通过将像素值转换为dp单位来确保应用在不同屏幕密度下的视觉一致性
 *
 * @return 返回转换后的dp单位整数值，如果原值太小无法准确转换，结果可能为0
 */
fun Float.px2Dp(): Int {
    // Adding 0.5f before truncating rounds the result, so 3f px at density 2.0 gives 1.5 + 0.5 = 2
    // dp.
    return (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * 将浮点数类型的dp值转换为像素值
 *
 * 此函数利用设备的显示密度来进行单位转换，这对于处理不同屏幕尺寸和分辨率的设备非常有用
 *
 * @return 返回转换后的像素值，类型为 Int
 */
fun Float.dp2Px(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
