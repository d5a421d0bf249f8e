/*
 * Reads the stored user's uid, shows it in a toast and sets it as the only JPush tag. A missing or
 * empty uid stops early with a toast.
 */
package com.talnerex.travel.router

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.elvishew.xlog.XLog
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.MMKVUtils

// 设置极光推送的 tag: uid
class SetJpushTagFromUid(private val context: Context) : () -> Unit {
    override fun invoke() {
        val uid = MMKVUtils.getUser()?.uid

        if (uid.isNullOrEmpty()) {
            "未登录无uid".toast()
            return
        }

        XLog.d(uid)

        ("设置的tag为 $uid").toast()

        // 设置tag
        val tag = setOf(uid)
        // Unlike the alias setter, this keeps the uid's hyphens, and setTags replaces the device's
        // tags with this one-element set.
        JPushInterface.setTags(context, 100, tag)
    }
}
