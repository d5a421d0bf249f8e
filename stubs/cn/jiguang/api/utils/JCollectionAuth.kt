// Stand-in for JCore (cn.jiguang), not served: whether the SDKs may collect device identifiers.
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    var isAuth = false
        private set

    /**
     * Only records the flag here; the real SDK also uses it to allow or stop collection.
     */
    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        isAuth = auth
    }
}
