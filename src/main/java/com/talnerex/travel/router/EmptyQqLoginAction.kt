/*
 * A do-nothing action that StartQqLogin passes to QQUtils.qqLogin as its first callback.
 */
package com.talnerex.travel.router

// 空的QQ登录操作
object EmptyQqLoginAction : () -> Unit {
    override fun invoke() {
    }
}
