/*
 * Returns the device's current calendar year and the year after it as a range.
 */
package com.talnerex.travel.utils

import java.util.Calendar

/** * 获取今年和明年的范围 返回整数范围 */
fun getThisYearNextYearRange(): IntRange {
    val year = Calendar.getInstance().get(Calendar.YEAR)
    return year..year + 1
}
