/*
 * Fills a lazy row with the image strip of one travel day detail: saved files first, then images
 * still uploading, then a trailing add tile. Each cell is built by a separate callable class that
 * is handed the shared states, and both kinds of image cell receive the same confirm-dialog state.
 * The add tile hands the scope, view model, item state and data-changed state to
 * TravelDayGalleryPicker.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talnerex.travel.R
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail
import kotlinx.coroutines.CoroutineScope

internal class ImageRowContent(
    private val itemState: MutableState<TravelDailyDetail>,
    private val showDeleteImgConfirmDialogState: MutableState<Pair<FileInfo, Boolean>?>,
    private val context: Context,
    private val uploadImgListState: State<List<Pair<String, FileInfo?>>>,
    private val scope: CoroutineScope,
    private val vm: TravelDayItemDialogViewModel,
    private val isDataChangedState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Read once per invocation, so the saved-cell count and the list handed to each cell come
        // from the same snapshot.
        val fileInfoList = itemOf(itemState).fileInfoList
        // A null list adds no saved cells, but the upload cells and the add tile are still
        // emitted.
        if (fileInfoList != null) {
            // One cell per saved file: three files give indices 0 to 2, and each index goes to
            // TravelDayFileItem together with the LazyItemScope.
            lazyRow.items(
                count = fileInfoList.size,
                itemContent = { index ->
                    TravelDayFileItem(
                        fileInfoList,
                        showDeleteImgConfirmDialogState,
                        itemState,
                        context
                    )(this, index)
                }
            )
        }

        // Upload cells follow the saved ones; TravelDayUploadItem gets the state itself rather
        // than a snapshot.
        lazyRow.items(
            count = uploadImgListOf(uploadImgListState).size,
            itemContent = { index ->
                TravelDayUploadItem(
                    uploadImgListState,
                    showDeleteImgConfirmDialogState,
                    context
                )(this, index)
            }
        )
        // Trailing tile that adds a new image
        lazyRow.item {
            // A 60 dp rounded grey tile whose onClick is a TravelDayGalleryPicker.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFFF6F6F6))
                    .clickable(
                        onClick = TravelDayGalleryPicker(
                            context,
                            scope,
                            vm,
                            itemState,
                            isDataChangedState
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    contentDescription = "添加图片",
                    modifier = Modifier.size(15.dp),
                    tint = Color(0xFF7D7D84)
                )
            }
        }
    }
}
