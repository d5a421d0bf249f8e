/*
 * Starts QQ login through QQUtils with two do-nothing callbacks, EmptyQqLoginAction and
 * ReceiveQqLoginResult, so the login outcome is ignored here.
 */
package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.qq.QQUtils

// 发起QQ登录操作
class StartQqLogin(private val context: Context) : () -> Unit {
    override fun invoke() {
        QQUtils.qqLogin(context, EmptyQqLoginAction, ReceiveQqLoginResult)
    }
}
