// Stand-in for the QQ open SDK (com.tencent.tauth), not served: an error handed to IUiListener.
package com.tencent.tauth

class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?)
