// Stand-in for JPush (cn.jpush.android), not served. A push service is not rebuilt: the SDK's
// state (registration id, alias, tags, stopped) is kept here, and the result of an alias or tag
// operation goes to the app's JPushMessageReceiver by broadcast, as the SDK delivers it.
package cn.jpush.android.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver
import java.util.UUID

object JPushInterface {
    private var registrationId = ""
    var alias: String? = null
        private set
    var tags: Set<String> = emptySet()
        private set

    /**
     * Does nothing in this stub; in JPush it switches the SDK's debug logging on or off.
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {
    }

    @JvmStatic
    fun init(context: Context) {
        // The registration id is made locally from a random UUID here, not assigned by the JPush
        // server.
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "").take(19)
    }

    @JvmStatic
    fun getRegistrationID(context: Context) = registrationId

    @JvmStatic
    fun isPushStopped(context: Context) = registrationId.isEmpty()

    @JvmStatic
    fun requestRequiredPermission(activity: Activity) {
    }

    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String?) {
        val ok = registrationId.isNotEmpty() && !alias.isNullOrBlank()
        if (ok) this.alias = alias
        send(context, JPushMessageReceiver.ACTION_ALIAS, sequence, if (ok) 0 else 6002, alias, null)
    }

    @JvmStatic
    fun setTags(context: Context, sequence: Int, tags: Set<String>) {
        val ok = registrationId.isNotEmpty()
        if (ok) this.tags = tags
        send(context, JPushMessageReceiver.ACTION_TAGS, sequence, if (ok) 0 else 6002, null, tags)
    }

    private fun send(context: Context, action: String, sequence: Int, code: Int, alias: String?, tags: Set<String>?) {
        context.sendBroadcast(
            Intent(action).setPackage(context.packageName)
                .putExtra("sequence", sequence).putExtra("errorCode", code).putExtra("alias", alias)
                .putExtra("tags", tags?.toTypedArray())
        )
    }
}
