/*
 * Accepts the string result that QQUtils.qqLogin delivers when StartQqLogin is invoked, and
 * discards it.
 */
package com.talnerex.travel.router

// 接收QQ登录结果，不做处理
object ReceiveQqLoginResult : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
