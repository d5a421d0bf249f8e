/*
 * Stateless callback that shows a fixed toast when QQ login fails.
 */
package com.talnerex.travel.ui.screen.login

import com.talnerex.travel.extension.toast

internal object QqLoginFailedAction : () -> Unit {
    override fun invoke() {
        toast("QQ登录失败")
    }
}
