package com.talnerex.travel.extension

import android.view.Gravity
import com.hjq.toast.Toaster

/**
 * 将空字符串转换为"匿名"
 *
 * 此函数用于处理用户名为空的情况，为用户提供一个默认的显示名称
 *
 * @return 返回处理后的字符串，如果原字符串为空，则返回"匿名"，否则返回原字符串
 */
fun String.emptyToDefault(): String {
    return when (this.isEmpty()) {
        // Only a zero-length string is replaced. "  " is returned as is.
        true -> "匿名"
        false -> this
    }
}

/**
 * 将电话号码中间四位替换为星号
 * @return 返回处理后的电话号码，如果原号码长度不是11位，则原样返回
 */
fun String.hideCenter4Num(): String {
    var str = this
    // 检查电话号码长度是否为11位
    return when (str.length) {
        // Exactly 11 characters only. Indices 3 to 6 are masked, so "abcdefghijk" becomes
        // "abc****hijk".
        11 -> {
            // 将中间四位替换为星号
            str = str.replaceRange(3, 7, "****")
            str
        }
        else -> str
    }
}

/**
 * 字符串扩展函数，用于检查字符串是否为数字
 *
 * 此函数通过正则表达式匹配来判断字符串是否仅由数字组成，不包含其他字符
 *
 * @param includeEmpty 是否允许空字符串通过验证，默认为false
 * @return 判断结果：如果原字符串仅包含数字或为空且 includeEmpty 为 true，则返回true；否则返回false
 */
fun String.isNumber(includeEmpty: Boolean = false) = when {
    // The regex needs at least one ASCII digit, so "" passes only through this flag.
    includeEmpty && this.isEmpty() -> true
    else -> "[0-9]+".toRegex().matches(this)
}

/**
 * 判断字符串是否由字母和数字组成
 *
 * 此扩展函数用于检查字符串是否仅包含字母（大小写）和数字字符，
 * 不允许空字符串，也不允许包含特殊字符或空白字符
 *
 * @return 判断字符串是否符合条件的布尔值，如果字符串仅由字母和数字组成，则返回true，否则返回false
 */
fun String.isLetterOrNumber(): Boolean {
    // 使用正则表达式检查字符串是否仅由字母和数字组成
    return "^[A-Za-z0-9]+$".toRegex().matches(this)
}

/**
 * 字符串扩展函数，用于显示Toast消息
 *
 * 此函数在屏幕底部显示字符串内容的Toast消息，Toast是一种简单的通知方式，用于向用户提供反馈或提示信息
 *
 * @receiver String类型，方法调用者的字符串内容，这里用于Toast消息的显示。
 */
fun String.toast() {
    // Toaster's gravity is set before every show, so it overrides gravity set elsewhere. The toast
    // sits 30dp above the bottom.
    Toaster.setGravity(Gravity.BOTTOM, 0, 30.dp2Px())
    Toaster.show(this)
}

/** The call form toast("…") of String.toast(). */
@JvmName("toastMessage")
fun toast(msg: String) = msg.toast()

/**
 * String 类的扩展函数，用于将日期字符串转换为短日期格式。
 * 本函数尝试将日期字符串解析为月份和日期，并以"月日"的形式返回。
 * 任何的解析失败将返回一个空字符串。
 *
 * @return 返回格式化的日期字符串，如果解析失败则返回空字符串.
 */
fun String.toShortDateFormat(): String {
    var result = ""
    // 尝试按"-"分割日期字符串，取月份和日期部分并格式化
    result = try {
        this.split("-").let {
            // Fewer than three parts throws and gives "". Extra parts are ignored, so "a-b-c-d"
            // becomes "b月c日".
            it[1] + "月" + it[2] + "日"
        }
    } catch (e: Exception) {
        // 如果分割或格式化过程中出现异常，返回空字符串
        ""
    }
    return result
}
