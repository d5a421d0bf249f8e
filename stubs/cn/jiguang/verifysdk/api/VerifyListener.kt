// Stand-in for JVerification (cn.jiguang.verifysdk), not served: the answer of a token request.
package cn.jiguang.verifysdk.api

import org.json.JSONObject

fun interface VerifyListener {
    fun onResult(code: Int, token: String?, operator: String?, operatorReturn: JSONObject?)
}

/** The answer of a pre-login (number pre-fetch). */
fun interface PreLoginListener {
    fun onResult(code: Int, message: String?, json: Map<String, Any>?)
}

/** The answer of the SDK's init. */
fun interface RequestCallback<T> {
    fun onResult(code: Int, result: T)
}

/** A tap on a custom view of the auth page. */
fun interface JVerifyUIClickCallback {
    fun onClicked(context: android.content.Context, view: android.view.View)
}

/** Events of the auth page. */
abstract class AuthPageEventListener {
    abstract fun onEvent(cmd: Int, msg: String)
}
