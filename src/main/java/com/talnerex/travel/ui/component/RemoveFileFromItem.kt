/*
 * Callback that removes one file, matched by id, from the item's saved file list and writes back a
 * copied detail.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail

internal class RemoveFileFromItem(
    private val inUploadingImgList: Boolean,
    private val itemState: MutableState<TravelDailyDetail>,
    private val file: FileInfo
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the file came from the uploading list.
        if (!inUploadingImgList) {
            val item = itemOf(itemState)
            val newFile = item.fileInfoList?.filter {
                it.id != file.id
            }
            setItem(itemState, item.copy(fileInfoList = newFile))
        }
    }
}
