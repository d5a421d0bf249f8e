// Stand-in for JPush (cn.jpush.android), not served: the receiver base class. It turns the
// broadcasts of the JPushInterface stand-in (and a custom message, action ACTION_MESSAGE with
// the extra "message") into the callbacks that the app overrides.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED"
        const val ACTION_ALIAS = "cn.jpush.android.intent.ALIAS_RESULT"
        const val ACTION_TAGS = "cn.jpush.android.intent.TAGS_RESULT"
    }

    /**
     * Only custom messages and alias and tag results are dispatched; JPush's receiver also has
     * callbacks such as onRegister and onNotifyMessageOpened, which this stub does not declare.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val result = JPushMessage(
            intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
            intent.getStringExtra("alias"), intent.getStringArrayExtra("tags")?.toSet()
        )
        when (intent.action) {
            ACTION_MESSAGE -> onMessage(context, CustomMessage(intent.getStringExtra("message"), intent.getStringExtra("extra")))
            ACTION_ALIAS -> onAliasOperatorResult(context, result)
            ACTION_TAGS -> onTagOperatorResult(context, result)
        }
    }

    open fun onMessage(context: Context, customMessage: CustomMessage) {
    }

    open fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    }

    open fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
    }
}
