/*
 * Shows one saved file of a travel day as an image tile in a lazy list. It is a composable
 * function object, so it can be passed straight in as the item content for each index. The tile's
 * address comes from files at that index. Its delete and tap handlers are built from the shared
 * confirm-dialog state and the day item.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail

class TravelDayFileItem(
    private val files: List<FileInfo>,
    private val showDeleteImgConfirmDialog: MutableState<Pair<FileInfo, Boolean>?>,
    private val item: MutableState<TravelDailyDetail>,
    private val context: Context
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within files, or this throws; a null fileUrl becomes an empty string.
        val fileStr = files[index].fileUrl
        ImageBox(
            image = fileStr.orEmpty(),
            onDelete = remember(showDeleteImgConfirmDialog, item, index) {
                // Keyed on the dialog state, item and index, so the delete handler is rebuilt only
                // when one of these changes, while onTap is created again on every recomposition.
                ImageDeleteAction(index, item, showDeleteImgConfirmDialog)
            },
            onTap = ImagePreviewAction(context, index, item)
        )
    }
}
