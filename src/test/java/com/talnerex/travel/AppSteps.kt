/*
 * Shared setup steps for the app tests. One logs a user in through the repositories against the
 * stub server; the other stores the first-start flags and grants permissions before a launch.
 */
package com.talnerex.travel

import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** As VerifyCodeViewModel does: asks for a code, reads it off the "phone", logs in, stores user and token. */
fun signInWithCode(server: BackendServer, mobile: String): User = runBlocking {
    val msgId = UserRepo.getCode(mobile).dataOrNull()!!
    // server.smsCode reads the code the stub server sent to this number, and each !! turns a
    // missing code or a failed call into a test failure.
    UserRepo.validCodeLogin(msgId, server.smsCode(mobile)!!).dataOrNull()!!.also {
        UserManager.saveUser(it)
        UserManager.saveToken(it.token)
    }
}

/**
 * Readies a start with privacy consent and intro stored: the Application starts its SDKs, and location and
 * notifications are granted. The caller then launches MainActivity.
 */
fun prepareConsentedStart(app: YingTuTravelApplication) {
    repostComposeUiDispatch()
    MMKVUtils.saveAcceptPrivacy()
    MMKVUtils.saveHasShowIntro(true)
    // Called after the flags are saved, so it runs with consent already recorded.
    app.needAcceptPrivacyThenInit()
    shadowOf(app).grantPermissions(
        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.POST_NOTIFICATIONS
    )
}
