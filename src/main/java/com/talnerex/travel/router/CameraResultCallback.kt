/*
 * Handles the result of a camera capture started by OpenCameraPicker: it logs and toasts the path
 * of the first captured item, and cancellation does nothing.
 */
package com.talnerex.travel.router

import com.elvishew.xlog.XLog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talnerex.travel.extension.toast

// 相机选回调
class CameraResultCallback : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty result list does nothing, because firstOrNull returns null there.
        result.firstOrNull()?.let {
            it.realPath.let { path ->
                XLog.d(path)

                path.toast()
            }
        }
    }

    override fun onCancel() {
        // 用户取消了选择
    }
}
