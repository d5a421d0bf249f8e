/*
 * Receives the gallery selection started by OpenGalleryPicker and logs and toasts the path of the
 * first picked item; cancelling shows a toast instead.
 */
package com.talnerex.travel.router

import com.elvishew.xlog.XLog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talnerex.travel.extension.toast

// 画廊选回调
class GalleryResultCallback : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // OpenGalleryPicker allows at most one item, and an empty list does nothing.
        result.firstOrNull()?.let {
            it.realPath.let { path ->
                XLog.d(path)

                path.toast()
            }
        }
    }

    override fun onCancel() {
        "取消选择".toast()
    }
}
