/*
 * Shows one pending or finished upload as an image tile in a lazy list. Each entry in
 * uploadImgList pairs a local path with the FileInfo that is set once the upload finishes. A null
 * FileInfo shows the tile as loading. Delete sets the shared dialog state to ask for confirmation,
 * and tap previews the whole list starting at this tile.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.utils.ImagePreviewUtils

class TravelDayUploadItem(
    private val uploadImgList: State<List<Pair<String, FileInfo?>>>,
    private val showDeleteImgConfirmDialog: MutableState<Pair<FileInfo, Boolean>?>,
    private val context: Context
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // Reading the State value here makes the tile recompose when the list changes; the index
        // must be in range.
        val uploadImgPair = uploadImgList.value[index]
        val fileUrl = uploadImgPair.first

        ImageBox(
            image = fileUrl,
            isLoading = uploadImgPair.second == null,
            onDelete = {
                uploadImgPair.second?.let {
                    // Delete does nothing while the upload is pending, since the dialog needs a
                    // FileInfo.
                    showDeleteImgConfirmDialog.value = it to true
                }
            },
            onTap = {
                XLog.d("点击预览图片")
                val previewImgList = mutableListOf<String>()
                uploadImgList.value.forEach {
                    // Uploaded entries preview from their fileUrl and pending ones from the local
                    // path, so [(a, null), (b, info)] gives [a, info.fileUrl]. This list has one
                    // entry per item, so index still points at this tile.
                    previewImgList.add(it.second?.fileUrl ?: it.first)
                }
                ImagePreviewUtils.naviPreview(context = context, previewImgList, index)
            },
        )
    }
}
