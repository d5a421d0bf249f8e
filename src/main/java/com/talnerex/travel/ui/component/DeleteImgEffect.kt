/*
 * Suspending helper that calls the view model's deleteImg for one image and passes it a
 * RemoveFileFromItem callback.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.MutableState
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail

suspend fun deleteImgEffect(
    model: TravelDayItemDialogViewModel,
    info: FileInfo,
    inUploadingImgList: Boolean,
    itemState: MutableState<TravelDailyDetail>
) {
    model.deleteImg(
        info,
        itemOf(itemState).travelPlanDetail?.id!!,
        inUploadingImgList,
        RemoveFileFromItem(inUploadingImgList, itemState, info)
    )
}
