package com.talnerex.travel.extension

import android.content.res.Resources

/**
 * Int 类型的扩展函数，用于将像素值转换为 dp 值
 *
 * 此函数通过将像素值除以设备的像素密度，然后加上 0.5f 并取整，
 * 来实现像素值到 dp 值的转换这是因为 dp 值与实际像素值的转换公式为：dp = 像素值 / 密度
 *
 * 使用 0.5f 是为了四舍五入到最接近的整数。
 *
 * @return 返回转换后的 dp 值，类型为 Int
 */
fun Int.px2Dp(): Int {
    // Int divided by Float is float division. 5px at density 2 gives 3, not 2.
    return (this / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}


/**
 * 将 dp 值转换为像素值
 *
 * 此函数的目的是为了在 Android 开发中，将设计尺寸（以 dp 为单位）转换为屏幕渲染时实际使用的像素值
 *
 * @return 返回转换后的像素值，类型为 Int
 */
fun Int.dp2Px():Int {
    // Adding 0.5 before truncating rounds non-negative results to the nearest pixel.
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
