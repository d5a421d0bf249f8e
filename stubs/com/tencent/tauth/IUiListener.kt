// Stand-in for the QQ open SDK (com.tencent.tauth), not served: the result listener of a QQ call.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(err: UiError)
    fun onCancel()
    fun onWarning(code: Int)
}
