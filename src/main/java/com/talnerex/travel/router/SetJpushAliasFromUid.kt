/*
 * Reads the logged-in user's uid from MMKVUtils and registers it as the JPush alias with hyphens
 * removed. If there is no user or the uid is empty, it only shows a toast.
 */
package com.talnerex.travel.router

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.elvishew.xlog.XLog
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.MMKVUtils

// 设置推送 Alias
class SetJpushAliasFromUid(private val context: Context) : () -> Unit {
    override fun invoke() {
        // 设置 alias
        val uid = MMKVUtils.getUser()?.uid

        if (uid.isNullOrEmpty()) {
            "未登录无uid".toast()
            return
        }

        XLog.d(uid)

        ("设置的alias为 $uid").toast()

        // For example, uid "ab-12-cd" becomes the alias "ab12cd", while the toast above still
        // shows the hyphens.
        JPushInterface.setAlias(
            context,
            100,
            uid.replace("-", "")
        )
    }
}
