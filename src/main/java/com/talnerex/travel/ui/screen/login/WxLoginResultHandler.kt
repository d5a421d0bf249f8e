/*
 * Routes a WeChat login code result: a null result shows a failure toast, and a present code goes
 * to the view model.
 */
package com.talnerex.travel.ui.screen.login

import androidx.navigation.NavController

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.WXLoginCodeResult
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.login.viewmodel.LoginViewModel

internal fun handleWxLoginResult(
    result: WXLoginCodeResult?,
    loginViewModel: LoginViewModel,
    navController: NavController
) {
    if (result == null) {
        toast("微信登录失败")
        return
    }
    // A non-null result with a null code does nothing, and shows no toast.
    if (result.code != null) {
        XLog.d("LoginScreen: ${result.code} ")
        loginViewModel.appWechatLogin(result.code!!, navController)
    }
}
