// Stand-in for JPush (cn.jpush.android), not served: the service the app declares for the SDK.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
