/*
 * Takes a token string, logs it, and then shows a fixed toast message instead of the token.
 */
package com.talnerex.travel.router

import com.talnerex.travel.extension.loge
import com.talnerex.travel.extension.toast

object LogToken:(String)->Unit{
    override fun invoke(token: String) {
        loge("token=$token")
        toast("后续接口执行在主界面右上角登录做测试")
    }
}
