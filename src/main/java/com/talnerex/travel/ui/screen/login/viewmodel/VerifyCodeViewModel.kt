/*
 * Collects a six-cell verification code, requests a code for a mobile number, then logs in using
 * the returned message id and the entered digits. getCode has to succeed before loginByVerifyCode
 * can proceed, because login stops with a toast while _msgId is blank. A successful login saves
 * the user and token, sets the push alias to the uid, shows a toast and runs the navigation
 * callback.
 */
package com.talnerex.travel.ui.screen.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.onComplete
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VerifyCodeViewModel : ViewModel() {

    /**
     * One entry per code digit; any blank entry means the code is incomplete.
     */
    private val _codeList = MutableStateFlow(
        listOf(
            "", "", "", "", "", ""
        )
    )
    val codeList: StateFlow<List<String>> = _codeList.asStateFlow()

    private val _msgId = MutableStateFlow("")

    fun changeCodeWithIndex(index: Int, str: String, onFinish: () -> Unit = {}) {
        // Builds a new list instead of mutating in place, so the StateFlow emits; an index outside
        // 0..5 throws.
        _codeList.value = _codeList.value.toMutableList().apply {
            set(index, str)
        }
        onFinish()
    }

    fun isCodeListAllInputted(): Boolean {
        return codeList.value.all { it.isNotBlank() }
    }

    suspend fun getCode(mobile: String, callback: () -> Unit) {
        if (mobile.isBlank()) return
        val r = UserRepo.getCode(mobile)

        r.onComplete({ msgId ->
            viewModelScope.launch {
                // A null id is stored as blank, which keeps login blocked.
                _msgId.emit(msgId ?: "")
                callback()
            }
        }, { _, msg, _ ->
            toast(msg ?: "获取验证码失败")
        })

    }

    suspend fun loginByVerifyCode(navMainCallback: () -> Unit) {
        if (_msgId.value.isBlank()) {
            toast("请先获取验证码")
            return
        }

        // Example: entries "1","2","3","4","5","6" join to "123456".
        val code: String = _codeList.value.joinToString(separator = "")

        val r = UserRepo.validCodeLogin(_msgId.value, code)
        r.onComplete({ user ->
            user?.run {
                // Runs only when the returned user is non-null.
                viewModelScope.launch {
                    UserManager.saveUser(user)
                    UserManager.saveToken(user.token!!)
                    JPushInterface.setAlias(
                        YingTuTravelApplication.context,
                        100,
                        user.uid
                    )
                    toast("登录成功")
                    navMainCallback()
                }
            }
        }, { _, msg, _ ->
            toast(msg ?: "验证码登录失败")
        })
    }
}
