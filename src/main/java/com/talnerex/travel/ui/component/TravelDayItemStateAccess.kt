/*
 * Plain get and set helpers over the node dialog's state holders, plus two click actions that hold
 * the holder rather than its value. Because each action reads item.value only when invoked, a tap
 * acts on the current file list even if the list was replaced after the action was built.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.utils.ImagePreviewUtils

// Accessors for the node dialog's state holders, used by its lifted pieces (ImageRowContent,
// RemoveFileFromItem, DeleteImgEffect, AddressButtonClick).

fun itemOf(state: MutableState<TravelDailyDetail>): TravelDailyDetail = state.value

fun setItem(state: MutableState<TravelDailyDetail>, value: TravelDailyDetail) {
    state.value = value
}

fun uploadImgListOf(state: State<List<Pair<String, FileInfo?>>>): List<Pair<String, FileInfo?>> = state.value

/**
 * Delete on a saved node image: asks for the delete confirmation of the image at [index] (not in
 * the uploading list).
 */
class ImageDeleteAction(
    private val index: Int,
    private val item: MutableState<TravelDailyDetail>,
    private val showDeleteImgConfirmDialog: MutableState<Pair<FileInfo, Boolean>?>
) : () -> Unit {
    override fun invoke() {
        // getOrNull makes a null list or an out-of-range index a silent no-op instead of a crash.
        item.value.fileInfoList?.getOrNull(index)?.let {
            showDeleteImgConfirmDialog.value = it to false
        }
    }
}

/**
 * Tap on a saved node image: opens the preview of all node images, starting at [index].
 */
class ImagePreviewAction(
    private val context: Context,
    private val index: Int,
    private val item: MutableState<TravelDailyDetail>
) : () -> Unit {
    override fun invoke() {
        // A null list previews nothing, and files without a URL are left out of the list.
        ImagePreviewUtils.naviPreview(
            context,
            item.value.fileInfoList.orEmpty().mapNotNull { it.fileUrl },
            index
        )
    }
}
