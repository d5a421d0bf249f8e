/*
 * Holds the state of a phone-binding screen used with a WeChat or QQ sign-in. The typed mobile
 * number and verification code live in state flows, and the msgId returned when a code is
 * requested is kept for the bind request. Callers are expected to call getCode first, which stores
 * msgId on success, then one of the bind methods, which stops with a toast while msgId is blank. A
 * successful bind saves the user and token through UserManager, sets the push alias to the user's
 * uid, then calls the navigation callback.
 */
package com.talnerex.travel.ui.screen.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.jpush.android.api.JPushInterface

import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.jpush.JPushSequence
import com.talnerex.travel.network.resp.onComplete

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BindMobileViewModel : ViewModel() {
    private val _mobile = MutableStateFlow("")
    val mobile = _mobile.asStateFlow()

    /**
     * Private with no exposed flow: only getCode's success path writes it, and only the bind
     * methods read it.
     */
    private val _msgId = MutableStateFlow("")            //保存msgId，绑定时使用

    private val _verifyCode = MutableStateFlow("")           //保存验证码，绑定时使用
    val verifyCode = _verifyCode.asStateFlow()

    fun changeMobile(newMobile: String) {
        _mobile.value = newMobile
    }

    fun changeVerifyCode(code: String) {
        _verifyCode.value = code
    }

    fun validateMobile(): Boolean {
        // Needs exactly 11 digits with a leading 1, so "12345678901" passes while "22345678901" or
        // a 10-digit string fails.
        return mobile.value.matches(Regex("^1\\d{10}$"))
    }

    fun validateVerifyCode(): Boolean {
        // Needs exactly six digits, so "012345" passes and "12345" fails.
        return verifyCode.value.matches(Regex("^\\d{6}$"))
    }

    fun isBothValid(): Boolean = validateMobile() && validateVerifyCode()

    fun getCode(errorCallback: () -> Unit, successCallback: () -> Unit) {
        // Blank and malformed numbers are checked separately so each gets its own toast, and
        // neither case sends a request.
        if (mobile.value.isBlank()) {
            toast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a")
            return
        } else if (!mobile.value.matches(Regex("^1\\d{10}$"))) {
            toast("\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e")
            return
        }
        viewModelScope.launch {
            UserRepo.getCode(mobile.value).onComplete({
                viewModelScope.launch {
                    // A null msgId is stored as an empty string, so the bind methods still treat
                    // the code as not yet requested.
                    _msgId.emit(it ?: "")
                    // successCallback runs only after the emit, so anything the caller does next
                    // already sees the stored msgId.
                    successCallback()
                }
            }, { _, msg, _ ->
                toast(msg ?: "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25")
                errorCallback()
            }
            )
        }
    }

    fun bindMobileByWxCode(wxCode: String, navMainCallback: () -> Unit) {
        //检查是否已获取验证码
        if (_msgId.value.isBlank()) {
            toast("\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801")
            return
        }
        viewModelScope.launch {
            // If success comes back with a null user, nothing happens: no save, no toast and no
            // navigation.
            UserRepo.bindMobileWechat(_msgId.value, _verifyCode.value, wxCode).onComplete({
                it?.let { user ->
                    viewModelScope.launch {
                        UserManager.saveUser(user)
                        UserManager.saveToken(user.token!!)
                        // JPushSequence.sequence is incremented on each call, so every setAlias
                        // request carries a new sequence number.
                        JPushInterface.setAlias(
                            YingTuTravelApplication.context,
                            JPushSequence.sequence++,
                            user.uid
                        )
                        toast("\u7ed1\u5b9a\u6210\u529f,\u8fdb\u5165\u4e3b\u9875")
                        navMainCallback()
                    }
                }
            }, { _, msg, _ ->
                toast(msg ?: "\u7ed1\u5b9a\u5931\u8d25")
            })
        }
    }

    /**
     * Follows the same steps as bindMobileByWxCode, but sends the QQ access token through
     * bindMobileQQ.
     */
    fun bindMobileByQQAccessToken(accessToken: String, navMainCallback: () -> Unit) {
        //检查是否已获取验证码
        if (_msgId.value.isBlank()) {
            toast("\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801")
            return
        }
        viewModelScope.launch {
            UserRepo.bindMobileQQ(_msgId.value, _verifyCode.value, accessToken).onComplete({
                it?.let { user ->
                    viewModelScope.launch {
                        UserManager.saveUser(user)
                        UserManager.saveToken(user.token!!)
                        JPushInterface.setAlias(
                            YingTuTravelApplication.context,
                            JPushSequence.sequence++,
                            user.uid
                        )
                        toast("\u7ed1\u5b9a\u6210\u529f,\u8fdb\u5165\u4e3b\u9875")
                        navMainCallback()
                    }
                }
            }, { _, msg, _ ->
                toast(msg ?: "\u7ed1\u5b9a\u5931\u8d25")
            })
        }
    }
}
