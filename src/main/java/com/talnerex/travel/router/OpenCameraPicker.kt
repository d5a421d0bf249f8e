/*
 * Opens the PictureSelector camera for still images and sends the captured result to
 * CameraResultCallback, which logs the path and shows it in a toast.
 */
package com.talnerex.travel.router

import android.content.Context

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

// 打开摄像头拍照
class OpenCameraPicker(private val context: Context) : () -> Unit {
    override fun invoke() {
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .forResultActivity(CameraResultCallback())
    }
}
