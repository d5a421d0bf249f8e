/*
 * Formats a Double as text, with a fixed number of decimals when count is given, or else up to two
 * decimals with trailing zeros trimmed; the trimmed form can then get thousands separators.
 */
package com.talnerex.travel.extension

/**
 * 对Double类型的数值进行格式化
 *
 * @param count 指定小数点后的位数，如果为null，则默认为2位小数
 * @param isMoney 是否以金额形式格式化，如果为true，则每三位数字用逗号分隔（仅在count为null时生效）
 * @return 返回格式化后的字符串
 */
fun Double.format(count: Int? = null, isMoney: Boolean = false): String {
    // A non-null count returns from the whole function here, so isMoney is never applied to it.
    var str = if (count != null) {
        // 根据count的值格式化小数位数，直接返回
        return String.format("%.${count}f", this)
    } else {
        // 如果count未提供，默认为2位小数
        val result = String.format("%.2f", this)
        // 检查小数点后的数字是否全为0，如果是，则去掉小数点后的部分
        if (result.substringAfter(".") == "00") {
            result.substringBefore(".")
        } else {
            // 如果小数点后的最后一个数字为0，则去掉最后一个数字
            if (result.substringAfter(".").last() == '0') {
                // Example: 3.5 formats as "3.50" and becomes "3.5", while 3.0 takes the branch
                // above and becomes "3".
                result.dropLast(1)
            } else {
                result
            }
        }
    }

    // 如果是以金额形式格式化，则每三位数字用逗号分隔
    if (isMoney) {
        val integerStr = str.substringBefore(".")
        val decimalStr = str.substringAfter(".", "")
        // The sign is set aside, and the digits are reversed, grouped by three and reversed back,
        // so "1234567" gives "1,234,567".
        val formattedInteger = integerStr.takeWhile { it == '-' } +
            integerStr.dropWhile { it == '-' }.reversed().chunked(3).joinToString(",").reversed()
        str = if (decimalStr.isNotEmpty()) "$formattedInteger.$decimalStr" else formattedInteger
    }

    return str
}
