/*
 * Shows the user's JSON in the response state, then saves a user that has a token through
 * UserManager and shows the stored token in the auth token state.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableState

import com.talnerex.travel.data.model.User
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.utils.toJSON

internal class TestValidCodeLoginLambda(
    private val retResponseJsonState: MutableState<String>,
    private val authTokenState: MutableState<String>
) {
    suspend operator fun invoke(user: User?) {
        val responseJson = user?.let { it.toJSON(true) } ?: ""
        setRetResponseJson(retResponseJsonState, responseJson)
        // A null user or token stops here, after the empty JSON has already been shown.
        if (user == null || user.token == null) return
        UserManager.saveUser(user)
        UserManager.saveToken(user.token)
        // The shown token is read back from UserManager; a null read becomes an empty string.
        val token = UserManager.getToken()
        setAuthToken(authTokenState, token ?: "")
    }
}
