package com.talnerex.travel.extension

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * 将 Long 型时间戳转换为指定格式的日期时间字符串
 *
 * 此函数的主要目的是将 Long 型的时间戳（表示从 1970 年 1 月 1 日 00:00:00 GMT 以来的毫秒数）
 * 转换为可读性更强的日期和时间字符串，便于用户阅读和理解
 *
 * @param pattern 日期时间的格式模式，默认为 "yyyy-MM-dd HH:mm:ss"
 *                这个模式定义了日期和时间的显示格式，包括年、月、日、时、分、秒
 * @return 返回格式化后的日期时间字符串，如果指定了自定义的格式模式，则返回相应格式的字符串
 */
fun Long.toDateTimeString(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    // 将 Long 型时间戳转换为日期对象
    val date = Date(this)
    // 使用指定的格式模式创建 SimpleDateFormat 对象
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    // 返回格式化后的日期时间字符串
    return sdf.format(date)
}

/**
 * Formats in the device's default time zone and locale, so the same timestamp can show a different
 * day on devices in other zones.
 */
fun Long.toDateString(pattern: String = "yyyy年MM月dd日"): String {
    // 将 Long 型时间戳转换为日期对象
    val date = Date(this)
    // 使用指定的格式模式创建 SimpleDateFormat 对象
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    // 返回格式化后的日期时间字符串
    return sdf.format(date)
}

fun LocalDate.format(pattern: String): String {
    // Goes to local midnight and formats in the same local zone, so the calendar date comes back
    // unchanged.
    return this.toMilli().toDateString(pattern)
}

/**
 * 扩展函数：将LocalDate对象转换为毫秒时间戳
 *
 * 这个扩展函数使得LocalDate对象可以直接调用toMilli()来获取毫秒时间戳，
 * 主要用于方便地将日期转换为时间戳，以适应某些API或库的需要。
 *
 * @return 返回转换后的毫秒时间戳，从1970年1月1日 00:00:00 GMT开始的毫秒数
 */
fun LocalDate.toMilli(): Long {
    // 将LocalDate 对转换为 Instant 对象，并获取毫秒时间戳
    return this.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

/**
 * 扩展函数：将LocalDate对象转换为UTC时区的毫秒时间戳
 *
 * 此函数主要用于将本地日期转换为UTC时区的毫秒时间戳，以确保跨时区操作的一致性
 *
 * @return 返回UTC时区下当前日期的毫秒时间戳
 */
fun LocalDate.toUTCMilli(): Long {
    // Midnight in UTC, whatever the device zone. In UTC+8 this is 28,800,000 ms later than
    // toMilli() for the same date.
    return this.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
}

fun Long.utcTimeToLocalDate(): LocalDate {
    // Reads the instant in UTC. This pairs with toUTCMilli() so the date survives on any device.
    return Date(this).toInstant().atZone(ZoneId.of("UTC")).toLocalDate()
}

fun Long.utcTimeToSystemTime():Long {
    // Moves a UTC-midnight timestamp to local midnight of the same calendar date. In UTC+8 the
    // result is the input minus 28,800,000.
    return utcTimeToLocalDate().toMilli()
}

/**
 * 计算两个日期之间的天数差
 *
 * 此函数用于计算当前日期与另一个日期之间相差的天数，不考虑时分秒
 * @param end End date in milliseconds since January 1, 1970, 00:00:00 GMT.
 * @return 返回两个日期之间的天数差，始终为正数
 */
fun Long.daysBetween(end:Long): Int {
    val diff = this - end
    // Counts whole 86,400,000 ms spans, not calendar days. Values 23 hours apart give 0 even
    // across midnight. abs() makes the argument order irrelevant.
    return abs(diff / (24 * 60 * 60 * 1000)).toInt()
}

/**
 * 扩展函数：将Date对象转换为LocalDate对象
 * @receiver Date对象，待转换的原始日期
 * @return LocalDate对象，表示同一天的日期
 */
fun Date.toLocalDate():LocalDate {
    // Uses the system default zone, so the date depends on the device setting.
    return this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}

/**
 * 扩展函数：将毫秒时间戳转换为LocalDate对象
 * @receiver 毫秒时间戳
 * @return LocalDate对象，表示系统时区下对应的日期
 */
fun Long.toLocalDate(): LocalDate {
    // The day is taken in the system zone, not UTC. Use utcTimeToLocalDate() for UTC-midnight
    // values.
    return Date(this).toLocalDate()
}

fun Long.toLocalDateString(): String {
    // Round-trips through local midnight, giving "yyyy-MM-dd" in the system zone.
    return Date(this).toLocalDate().format("yyyy-MM-dd")
}

/**
 * 将字符串转换为指定格式的本地日期（LocalDate）对象
 *
 * 此函数旨在将日期字符串根据提供的格式转换成LocalDate 对象，以便进行后续的日期操作
 *
 * @param pattern 字符串日期的格式模式，默认为 "yyyy-MM-dd"
 *                这个模式字符串定义了日期字符串的格式，用于解析字符串日期
 * @return LocalDate 对象，表示转换后的本地日期；解析结果为 null 时返回 null，解析失败时抛出异常。
 */
fun String.toLocalDate(pattern: String = "yyyy-MM-dd"): LocalDate? {
    // 使用 SimpleDateFormat 根据提供的格式模式创建一个日期格式化器
    val date = SimpleDateFormat(pattern, Locale.getDefault()).parse(this)
    // 如果字符串日期解析成功，则将其转换为 LocalDate 并返回，否则返回 null
    return date?.toLocalDate()
}

/**
 * LocalDate扩展函数：判断当前日期是否早于给定日期
 *
 * 此扩展函数旨在提供一个简洁的方式来判断一个LocalDate实例（即调用者）是否早于另一个LocalDate实例
 *
 * @param other LocalDate 实例，用于比较的日期
 * @return Boolean 值，表示当前日期是否早于给定日期。
 */
fun LocalDate.isBefore(other: LocalDate): Boolean {
    // 比较年份
    if (this.year < other.year) return true
    if (this.year > other.year) return false
    // 年份相同时，比较月份
    if (this.month < other.month) return true
    // Month is an enum, so < and > compare declaration order, with JANUARY lowest.
    if (this.month > other.month) return false
    // 月份也相同时，比较日期
    return this.dayOfMonth < other.dayOfMonth
}

/**
 * LocalDate扩展函数，判断当前日期是否在另一个日期之后
 *
 * 此扩展函数提供了一种方便的方式来判断一个LocalDate实例（通常是用户输入的日期或系统日期）
 * 是否在另一个LocalDate实例之后它主要用于日期比较场景，如日期范围验证或日期排序前的合法性检查等
 *
 * @param other LocalDate实例，用于比较的基准日期
 * @return Boolean值，如果当前日期在other日期之后，则返回true；否则返回false
 */
fun LocalDate.isAfter(other: LocalDate): Boolean {
    // Equal dates give false here and in isBefore, so this is strictly after.
    return !this.isBefore(other) && this != other
}
