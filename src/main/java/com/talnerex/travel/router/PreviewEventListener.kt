/*
 * Implements PictureSelector's external preview listener: deleting during preview does nothing,
 * and long-press download is left to the library.
 */
package com.talnerex.travel.router

import android.content.Context

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

// 预览事件监听器
class PreviewEventListener : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
    }

    override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
        // 不拦截长按下载
        return false
    }
}
