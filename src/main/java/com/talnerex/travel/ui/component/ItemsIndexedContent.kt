/*
 * Draws one 48dp thumbnail with rounded corners for the file at a given lazy-list index. Tapping
 * it opens an image preview built from the detail's file URLs, with the preview starting at that
 * same index. The preview helper gets the context captured at construction.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.utils.ImagePreviewUtils

internal class ItemsIndexedContent(
    private val items: List<FileInfo>,
    private val context: Context,
    private val item: TravelDailyDetail
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must fall within items, or this lookup throws.
        val fileInfo = items[index]
        // The light gray background sits behind the cropped image, so it shows while nothing has
        // been drawn yet.
        AsyncImage(
            model = fileInfo.fileUrl,
            contentDescription = "行程节点图片",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Gray.copy(alpha = 0.2f))
                .clickable {
                    // Opens the preview of all node images, starting at the tapped one
                    ImagePreviewUtils.naviPreview(
                        context,
                        item.fileInfoList!!.mapNotNull { 
                            // Entries with a null fileUrl are left out of the list passed to the
                            // preview.
                            it.fileUrl
                        },
                        index
                    )
                },
            contentScale = ContentScale.Crop
        )
    }
}
