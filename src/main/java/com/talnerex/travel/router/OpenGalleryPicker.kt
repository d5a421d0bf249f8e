/*
 * Opens a PictureSelector gallery for images that allows at most one pick and uses Glide to load
 * images, then hands the selection to GalleryResultCallback. Before opening, it writes fixed
 * coordinates into GlobalLocationManager.
 */
package com.talnerex.travel.router

import android.content.Context

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.utils.GlideEngine

// 打开画廊选择器
class OpenGalleryPicker(private val context: Context) : () -> Unit {
    override fun invoke() {
        // 设置全局经纬度
        GlobalLocationManager.lat = 31.0
        // Both values are set before the picker opens, so any code that reads
        // GlobalLocationManager during the selection sees these values.
        GlobalLocationManager.lng = 121.0

        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(GalleryResultCallback())
    }
}
