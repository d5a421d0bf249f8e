// Stand-in for the QQ open SDK (com.tencent.tauth), not served. A sign-in and share service is not
// rebuilt: a call starts the QQ app by intent when it is installed, and QQ's answer comes back as
// an activity result (request 11101) that onActivityResultData hands to the listener, as the SDK
// does. Without QQ installed, it reports what the SDK reports then.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

class Tencent private constructor(val appId: String) {

    companion object {
        const val QQ_PACKAGE = "com.tencent.mobileqq"
        const val REQUEST_LOGIN = 11101
        const val REQUEST_SHARE = 10103
        const val REQUEST_QZONE_SHARE = 10104
        const val RESULT_KEY = "key_response"
        private var listener: IUiListener? = null

        /**
         * Empty body. The consent flag is dropped and nothing checks it, whereas the SDK records
         * it.
         */
        @JvmStatic
        fun setIsPermissionGranted(granted: Boolean, model: String?) {
        }

        @JvmStatic
        fun createInstance(appId: String, context: Context, authorities: String) = Tencent(appId)

        @JvmStatic
        fun isSupportShareToQQ(context: Context) = isInstalled(context)

        @JvmStatic
        fun isSupportPushToQZone(context: Context) = isInstalled(context)

        /** Hands QQ's answer in [data] (a JSON text under [RESULT_KEY]) to the waiting listener. */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?): Boolean {
            // requestCode is ignored, so any result that arrives while a listener waits is taken,
            // and the stored listener wins over the one passed in. The SDK handles only its own
            // request codes.
            val waiting = this.listener ?: listener ?: return false
            this.listener = null
            val json = data?.getStringExtra(RESULT_KEY)
            when {
                resultCode != Activity.RESULT_OK -> waiting.onCancel()
                json == null -> waiting.onError(UiError(-1, "no response", null))
                else -> waiting.onComplete(JSONObject(json))
            }
            return true
        }

        private fun isInstalled(context: Context) =
            context.packageManager.getLaunchIntentForPackage(QQ_PACKAGE) != null
    }

    fun isQQInstalled(context: Context) = isInstalled(context)

    fun login(activity: Activity, scope: String, listener: IUiListener): Int {
        start(activity, REQUEST_LOGIN, Bundle().apply { putString("scope", scope) }, listener)
        return 0
    }

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) =
        start(activity, REQUEST_SHARE, params, listener)

    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) =
        start(activity, REQUEST_QZONE_SHARE, params, listener)

    private fun start(activity: Activity, requestCode: Int, params: Bundle, listener: IUiListener) {
        val intent = activity.packageManager.getLaunchIntentForPackage(QQ_PACKAGE)
        if (intent == null) {
            listener.onError(UiError(-6, "QQ is not installed", null))
            return
        }
        Tencent.listener = listener
        activity.startActivityForResult(intent.putExtras(params).putExtra("appid", appId), requestCode)
    }
}
