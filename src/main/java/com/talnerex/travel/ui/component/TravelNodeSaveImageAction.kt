/*
 * Returns a lambda that, inside checkStoragePermission's callback, saves the qrcode_book_hotel
 * drawable via saveImageToGallery, then shows a saved-to-album toast.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import com.talnerex.travel.R
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.checkStoragePermission

internal fun travelNodeSaveImageAction(context: Context): () -> Unit = {
    checkStoragePermission(context) {
        saveImageToGallery(context, R.drawable.qrcode_book_hotel) {
            "已保存到相册".toast()
        }
    }
}
