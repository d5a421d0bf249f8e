/*
 * Opens a full-screen preview of a list of image paths through PictureSelector, loading images
 * with GlideEngine's image engine.
 */
package com.talnerex.travel.utils

import android.content.Context
import com.elvishew.xlog.XLog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

object ImagePreviewUtils {
    /**
     * 显示图片
     * @param context 上下文
     * @param sourceList  图片路径列表，可以是网络地址或本地文件路径
     * @param position 预览初始位置
     */
    fun naviPreview(context: Context,  sourceList:List<String>, position: Int = 0){
        // An empty list returns before any preview screen is started.
        if(sourceList.isEmpty()) return
        val list = arrayListOf<LocalMedia>()
        // Each path is wrapped in a LocalMedia with only its path set, in input order, so position
        // indexes the same item in both lists.
        for (s in sourceList) {
            val media = LocalMedia()
            media.path = s
            list.add(media)
        }
        XLog.d("naviPreview: $sourceList")
        XLog.d("naviPreview list: $list")
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                    return false
                }
                override fun onPreviewDelete(position: Int) {
                }
            })
            .startActivityPreview(position, false, list)
    }
}
