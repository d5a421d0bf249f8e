/*
 * Generates a QR code for a fixed web address, with size arguments 300 by 300, and writes the
 * bitmap into a Compose MutableState so that composables reading that state recompose.
 */
package com.talnerex.travel.router

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.talnerex.travel.utils.QRCodeGenerator

// 生成百度的二维码
class GenerateBaiduQrCode(private val qrBitmap: MutableState<Bitmap?>) : () -> Unit {
    override fun invoke() {
        qrBitmap.value = QRCodeGenerator.generateQRCode("https://www.baidu.com", 300, 300)
    }
}
