// Stand-in for JPush (cn.jpush.android), not served: a custom (in-app) message.
package cn.jpush.android.api

class CustomMessage(@JvmField var message: String? = null, @JvmField var extra: String? = null)
