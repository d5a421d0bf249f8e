/*
 * Stores the signed-in user and token in MMKV and mirrors them into three state flows for
 * observers. Each save writes to storage first and then emits. The getters reload from storage and
 * publish what they read. Logout clears storage and resets all three flows.
 */
package com.talnerex.travel.global

import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

object UserManager {

    private val scope = CoroutineScope(Dispatchers.Main)
    var userFlow: MutableStateFlow<User?> = MutableStateFlow<User?>(null)
    var tokenFlow: MutableStateFlow<String?> = MutableStateFlow<String?>(null)

    var isLoginStateFlow: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)


    suspend fun saveUser(user: User) {
        MMKVUtils.saveUser(user)

        userFlow.emit(user)
    }

    suspend fun getUser(): User? {
        val user = MMKVUtils.getUser()

        userFlow.emit(user)

        return user
    }

    /**
     * Refreshes the stored user from the server by uid. It does nothing unless a stored user with
     * a uid exists, and it keeps the old copy when the response carries no data.
     */
    suspend fun getUserFromNetwork() {
        val currentUser = MMKVUtils.getUser()
        if (currentUser != null && currentUser.uid != null) {
            val result = UserRepo.getUserDetail(currentUser?.uid!!)
            val ret = result.dataOrNull()
            XLog.e(
                "服务器拉当前用户信息（数据里没有token，但是app 的token在登录完后单独存了一份，所以覆盖丢了不影响）---> ${ret.toJSON()}",
            )
            if (ret != null) {
                saveUser(ret)
            }
        }
    }

    suspend fun saveToken(token: String?) {
        MMKVUtils.saveToken(token)

        tokenFlow.emit(token)
        // Login state is true only for a non-null, non-blank token, so saving a null or blank
        // token marks the user as logged out.
        isLoginStateFlow.emit(token?.isNotBlank() ?: false)

    }

    suspend fun getToken(): String? {
        val token = MMKVUtils.getToken()
        if (token == null) {
            tokenFlow.emit(null)
            isLoginStateFlow.emit(false)
            return null
        } else {
            // The flows are updated only when the stored token differs from the one already
            // published.
            if (token != tokenFlow.value) {
                tokenFlow.emit(token)
                isLoginStateFlow.emit(token.isNotBlank())
            }
            return token
        }
    }


    suspend fun logout() {
        MMKVUtils.clearAllUserInfo()

        userFlow.emit(null)
        tokenFlow.emit(null)
        isLoginStateFlow.emit(false)
    }


}
