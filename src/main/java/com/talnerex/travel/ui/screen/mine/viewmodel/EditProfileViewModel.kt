/*
 * Checks a user's name locally and only then sends the user to UserRepo.supplementUserInfo in
 * viewModelScope; success runs the callback, and failure toasts the server message or a fixed
 * fallback.
 */
package com.talnerex.travel.ui.screen.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.toast
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class EditProfileViewModel : ViewModel() {

    private val REGEX = Pattern.compile("^[a-zA-Z0-9_\u4e00-\u9fa5]{1,20}\$")

    fun editUserProfile(user: User, successCB: () -> Unit) {
        if (user.name.isNullOrEmpty()) {
            toast("请输入用户名")
            return
        }
        // The !! cannot throw here, because the empty check above has already returned on null.
        if (!REGEX.matcher(user.name!!).matches()) {
            toast("请输入正确的名字,只能输入字母、数字、汉字，长度不超过20")
            return
        }

        viewModelScope.launch {
            val response = UserRepo.supplementUserInfo(user)
            if (response.isSucceeded) {
                successCB()
            } else if (response.message.isNotBlank()) {
                toast(response.message)
            } else {
                toast("修改失败")
            }
        }
    }
}
