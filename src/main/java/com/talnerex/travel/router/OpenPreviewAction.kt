/*
 * Opens PictureSelector's external image preview over a list of five LocalMedia entries that all
 * point at the same remote image. Images load through the Glide-backed engine, and preview events
 * go to a PreviewEventListener.
 */
package com.talnerex.travel.router

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.talnerex.travel.utils.GlideEngine
import java.util.ArrayList

class OpenPreviewAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val selectList = ArrayList<LocalMedia>()
        // The range 1..5 is inclusive, so the loop runs five times and the preview gets five
        // identical pages.
        for (i in 1..5) {
            val media: LocalMedia = LocalMedia()
            val url = "https://img12.360buyimg.com/pop/s590x470_jfs/t1/250273/7/19507/114882/674d56d4Fd92d3e30/e11a5170ba43336c.jpg.avif"
            // Both path and realPath get the same URL, so each entry refers only to the remote
            // image.
            media.path = url
            media.realPath = url
            selectList.add(media)
        }
        // startActivityPreview opens at index 0, the first of the five entries.
        PictureSelector.create(context)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(PreviewEventListener())
            .startActivityPreview(0, false, selectList)
    }
}
