/*
 * Encodes the text with ZXing's QRCodeWriter into a bit matrix and copies it pixel by pixel into
 * an ARGB_8888 bitmap of the requested size. Only a WriterException becomes null; any other
 * exception propagates to the caller.
 */
package com.talnerex.travel.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws a text as a black-on-white QR code bitmap (ZXing); null when it cannot be encoded.
 */
object QRCodeGenerator {
    fun generateQRCode(text: String, width: Int, height: Int): Bitmap? = try {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        // The fill is row-major: with width 300, index 301 reads matrix[1, 1], which is column 1
        // of row 1.
        val pixels = IntArray(width * height) { i -> if (matrix[i % width, i / width]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        null
    }
}
