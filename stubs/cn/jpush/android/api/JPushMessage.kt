// Stand-in for JPush (cn.jpush.android), not served: the result of an alias or tag operation.
package cn.jpush.android.api

class JPushMessage(
    var sequence: Int = 0,
    var errorCode: Int = 0,
    var alias: String? = null,
    var tags: Set<String>? = null
)
