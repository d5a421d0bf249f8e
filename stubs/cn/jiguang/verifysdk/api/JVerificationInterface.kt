// Stand-in for JVerification (cn.jiguang.verifysdk), not served. A carrier's one-key sign-in is
// not rebuilt: the SDK is usable when it was initialised and the device has a ready SIM with a
// line number (Robolectric's shadow TelephonyManager plays the SIM); the carrier's login token is
// then made from that number, else the request fails with a code that is not a success.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.telephony.TelephonyManager

object JVerificationInterface {
    const val CODE_LOGIN_SUCCESS = 6000
    const val CODE_TOKEN_SUCCESS = 2000
    const val CODE_PRELOGIN_SUCCESS = 7000
    const val CODE_UNAVAILABLE = 2016
    const val TOKEN_PREFIX = "carrier-"

    private var initSuccess = false
    var uiConfig: JVerifyUIConfig? = null
        private set

    /**
     * Empty here, unlike JVerification, where it turns the SDK's debug logging on or off.
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {
    }

    /**
     * Always succeeds here, at once with code 8000 on the calling thread, whereas the real init
     * can fail and answers later.
     */
    @JvmStatic
    fun init(context: Context, callback: RequestCallback<String>) {
        initSuccess = true
        callback.onResult(8000, "init success")
    }

    @JvmStatic
    fun isInitSuccess() = initSuccess

    @JvmStatic
    fun checkVerifyEnable(context: Context) = initSuccess && lineNumber(context) != null

    @JvmStatic
    fun setCustomUIWithConfig(config: JVerifyUIConfig) {
        uiConfig = config
    }

    /**
     * timeout and autoFinish are ignored and no carrier request is made; the answer comes at once
     * from the SIM state.
     */
    @JvmStatic
    fun preLogin(autoFinish: Boolean, context: Context, timeout: Int, listener: PreLoginListener) {
        if (checkVerifyEnable(context)) listener.onResult(CODE_PRELOGIN_SUCCESS, "prelogin success", emptyMap())
        else listener.onResult(CODE_UNAVAILABLE, "verify not available", null)
    }

    @JvmStatic
    fun getToken(context: Context, timeout: Int, listener: VerifyListener) =
        answer(context, CODE_TOKEN_SUCCESS, listener)

    /**
     * No authorization page is shown and eventListener never fires; the token built from the line
     * number, with the operator always CM, comes back at once, whereas the real call opens the
     * login page and waits for the user.
     */
    @JvmStatic
    fun loginAuth(context: Context, autoFinish: Boolean, listener: VerifyListener, eventListener: AuthPageEventListener?) =
        answer(context, CODE_LOGIN_SUCCESS, listener)

    /**
     * Only clears uiConfig here, whereas the real method closes the authorization page.
     */
    @JvmStatic
    fun dismissLoginAuthActivity() {
        uiConfig = null
    }

    private fun answer(context: Context, successCode: Int, listener: VerifyListener) {
        val number = lineNumber(context)
        if (!initSuccess || number == null) listener.onResult(CODE_UNAVAILABLE, null, null, null)
        else listener.onResult(successCode, TOKEN_PREFIX + number, "CM", null)
    }

    private fun lineNumber(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (telephony.simState != TelephonyManager.SIM_STATE_READY) return null
        return try {
            @Suppress("DEPRECATION", "MissingPermission")
            telephony.line1Number?.takeIf { it.isNotBlank() }
        } catch (e: SecurityException) {
            null
        }
    }
}
