/*
 * Stores the user, the token and app flags in the default MMKV instance under fixed string keys,
 * with get, save and remove helpers for each key. Login state is derived from the token.
 */
package com.talnerex.travel.utils

import com.tencent.mmkv.MMKV
import com.talnerex.travel.data.model.User

object MMKVUtils {
    var kv: MMKV = MMKV.defaultMMKV()

    /** user */
    fun getUser() = kv.decodeParcelable("user", User::class.java)
    fun saveUser(user: User) { kv.encode("user", user) }
    fun removeUser() = kv.removeValueForKey("user")

    /** token */
    fun getToken() = kv.decodeString("token", "")
    fun saveToken(token: String?) { kv.encode("token", token) }
    fun removeToken() = kv.removeValueForKey("token")

    /** isLogin */
    fun isLogin(): Boolean {
        // A missing token decodes to the default empty string, so both a missing token and a blank
        // one count as logged out.
        return getToken()!!.isNotBlank()
    }


    /** hasShowIntro */
    fun getHasShowIntro() = kv.decodeBool("hasShowIntro", false)
    fun saveHasShowIntro(bool: Boolean) { kv.encode("hasShowIntro", bool) }
    fun removeHasShowIntro() = kv.removeValueForKey("hasShowIntro")

    /** acceptPrivacy */
    fun getAcceptPrivacy() = kv.decodeBool("acceptPrivacy", false)
    fun saveAcceptPrivacy() { kv.encode("acceptPrivacy", true) }
    private fun removeAcceptPrivacy() { kv.remove("acceptPrivacy") }


    fun clearAll() {
        // Removes every key in this MMKV instance, including the intro and privacy flags.
        kv.clearAll()
    }

    fun clearAllUserInfo() {
        removeUser()
        removeToken()
        // Clearing user info also resets privacy acceptance, so getAcceptPrivacy returns false
        // afterwards, while hasShowIntro is kept.
        removeAcceptPrivacy()
    }
}
