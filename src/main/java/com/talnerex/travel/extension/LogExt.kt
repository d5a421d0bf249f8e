package com.talnerex.travel.extension

import android.util.Log

/**
 * 日志记录扩展函数，用于将字符串中的内容通过调试级别输出到日志中
 *
 * 此函数的存在是为了提供一种方便的方式来记录调试信息，帮助开发者了解程序运行过程中的状态和行为
 *
 * @receiver String 表示这个函数是String 类的扩展，可以被任何String 类型的对象调用
 */
fun String.logd() {
    // 使用Log.d方法记录调试信息，"king"是TAG，this表示调用该函数的String 对象
    Log.d("king", this)
}

/**
 * 日志记录扩展函数，用于将错误信息记录到日志中
 *
 * 此函数的存在是为了提供一种便捷的方式来记录错误信息，以便开发者可以轻松追踪和解决问题
 *
 * @receiver String 类型，表示要记录的错误信息字符串
 */
fun String.loge() {
    // 使用Log.e 方法记录错误信息，"king"作为日志的标签（TAG），用于后期查找和过滤日志信息
    // 第一个参数为TAG，第二个参数为日志消息内容，这里使用this表示调用该函数的 String 对象
    Log.e("king", this)
}

/** The call form loge("…") of String.loge(). */
@JvmName("logeMessage")
fun loge(msg: String) = msg.loge()
