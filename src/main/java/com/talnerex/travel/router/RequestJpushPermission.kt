/*
 * Asks JPush to request its required permissions. The given context must be a MainActivity, or the
 * cast throws ClassCastException.
 */
package com.talnerex.travel.router

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.talnerex.travel.MainActivity

// 向极光申请 必要权限
class RequestJpushPermission(private val context: Context) : () -> Unit {
    override fun invoke() {
        JPushInterface.requestRequiredPermission(context as MainActivity)
    }
}
