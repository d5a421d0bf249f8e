/*
 * Holds the login screen's state and runs its login and logout actions. The UI writes the phone
 * number and agreement checkbox through the change methods and reads them back as StateFlows. The
 * phone check only navigates to code entry, while one-key, WeChat and QQ login call UserRepo
 * inside viewModelScope. On success each login stores the user and then the token in UserManager,
 * sets a JPush alias from the uid and shows a toast. Logout and account removal clear UserManager
 * before running the caller's callback, and showLoginLoading is raised only around the social
 * logins.
 */
package com.talnerex.travel.ui.screen.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.loge
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.jpush.JPushSequence
import com.talnerex.travel.network.resp.onComplete
import cn.jpush.android.api.JPushInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    private val _mobile = MutableStateFlow("")
    val mobile: StateFlow<String> = _mobile.asStateFlow()
    fun changeMobile(newMobile: String) {
        _mobile.value = newMobile
    }

    private val _isAgree = MutableStateFlow(false)
    val isAgree: StateFlow<Boolean> = _isAgree.asStateFlow()

    fun changeAgree(newAgree: Boolean) {
        _isAgree.value = newAgree
    }

    /**
     * 匹配验证手机号
     */
    fun validateMobile(navController: NavController) {
        // Without agreement this returns with no toast, so any prompt about the terms has to come
        // from the UI.
        if (!isAgree.value) {
            return
        }
        if (mobile.value.isEmpty()) {
            toast("手机号码不能为空")
            return
        }
        //判断是手机号码是否符合
        val phoneRegex = "^1\\d{10}$"
        // matches() has to cover the whole string, so the number must be 11 digits starting with
        // 1: "13800138000" passes, but "1380013800" (10 digits) and "23800138000" both fail.
        if (!mobile.value.matches(phoneRegex.toRegex())) {
            toast("手机号码格式不正确")
            return
        }

        XLog.d("跳转前mobile: ${mobile.value} ")
        // The raw number becomes a route path segment, which the verifyCode destination reads back
        // as an argument.
        navController.navigate("verifyCode/${mobile.value}")
    }

    fun oneKeyLoginByToken(token: String) {
        viewModelScope.launch {
            loge("一键登录发起中...")
            // When the call succeeds but returns null data, no branch runs, so the user sees no
            // toast and stays signed out.
            UserRepo.oneKeyLogin(loginToken = token).onComplete(success = {
                if(it != null) {
                    viewModelScope.launch {
                        UserManager.saveUser(it)
                        // The login response is expected to carry a token, and a null token throws
                        // here.
                        UserManager.saveToken(it.token!!)
                        // Post-increment passes the current shared sequence value to JPush and
                        // then bumps it, so later alias calls from any login path get a new
                        // number.
                        JPushInterface.setAlias(
                            YingTuTravelApplication.context,
                            JPushSequence.sequence++,
                            it.uid
                        )
                        toast("登录成功")
                    }
                }
            }, failure = {code, msg, data ->
                if (msg.isNullOrBlank()) {
                    // A failure with a null or blank message falls back to the generic one-key
                    // failure text.
                    toast("一键登录失败")
                } else {
                    toast(msg)
                }
            })
        }
    }

    fun loginOut(successCallback: suspend () -> Unit) {
        viewModelScope.launch {
            UserRepo.loginOut().apply {
                // The callback runs only on success, after the local session is cleared, so code
                // in it sees the user as logged out; a failed request keeps the local session.
                when (this.isSucceeded) {
                    false -> {
                        toast("退出登录失败")
                    }

                    true -> {
                        UserManager.logout()
                        toast("退出登录成功")
                        successCallback.invoke()
                    }
                }
            }
        }
    }

    fun logOff(successCallback: suspend () -> Unit) {
        viewModelScope.launch {
            UserRepo.logoff().apply {
                // Same flow as loginOut but calls the account-removal endpoint, so a failure
                // leaves the user logged in.
                when (this.isSucceeded) {
                    false -> {
                        toast("注销账号失败")
                    }

                    true -> {
                        UserManager.logout()
                        toast("注销账号成功")
                        successCallback.invoke()
                    }
                }
            }
        }
    }

    /**
     * Set true when a WeChat or QQ login starts and reset in both onComplete branches;
     * closeLoginLoading lets the UI clear it too.
     */
    private val _showLoginLoading = MutableStateFlow(false)
    fun closeLoginLoading() {
        _showLoginLoading.value = false
    }
    val showLoginLoading:StateFlow<Boolean> = _showLoginLoading.asStateFlow()

    /**
     * 微信登录
     *
     */
    fun appWechatLogin(code: String, navController: NavController) {
        viewModelScope.launch {
            _showLoginLoading.value = true
            UserRepo.wechatLogin(code = code).onComplete(success = {
                _showLoginLoading.value = false
                if (it != null) {
                    UserManager.saveUser(it)
                    UserManager.saveToken(it.token!!)
                    JPushInterface.setAlias(
                        YingTuTravelApplication.context,
                        JPushSequence.sequence++,
                        it.uid
                    )
                    toast("登录成功")
                    // Navigation to main happens only after user, token and alias are set, so the
                    // main screen finds a saved session.
                    navController.navigate("main")
                }
            }, failure = { errorCode, msg, data ->
                _showLoginLoading.value = false
                //未绑定手机号
                if (errorCode == 402) {
                    msg?.let { toast(it) }
                    navController.navigate("bindMobile/WECHAT/${code}")
                } else {
                    when (msg.isNullOrBlank()) {
                        true -> {
                            toast("登录失败")
                        }

                        else -> {
                            toast(msg)
                        }
                    }
                }
            })
        }
    }

    /**
     * QQ登录
     */
    fun appQQLogin(accessToken: String, navController: NavController) {
        viewModelScope.launch {
            _showLoginLoading.value = true
            UserRepo.qqLogin(accessToken = accessToken).onComplete(success = {
                _showLoginLoading.value = false
                if (it != null) {
                    UserManager.saveUser(it)
                    UserManager.saveToken(it.token!!)
                    JPushInterface.setAlias(
                        YingTuTravelApplication.context,
                        JPushSequence.sequence++,
                        it.uid
                    )
                    toast("登录成功")
                    navController.navigate("main")
                }
            }, failure = { code, msg, data ->
                _showLoginLoading.value = false
                //未绑定手机号
                if (code == 402) {
                    msg?.let { toast(it) }
                    // Same as the WeChat branch, but the provider segment is QQ and the route
                    // carries the access token rather than an authorization code.
                    navController.navigate("bindMobile/QQ/${accessToken}")
                } else {
                    when (msg.isNullOrBlank()) {
                        true -> {
                            toast("登录失败")
                        }

                        else -> {
                            toast(msg)
                        }
                    }
                }
            })
        }
    }

}
