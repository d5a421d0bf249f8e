/*
 * Opens the device gallery to pick up to nine images, then hands their paths to the view model to
 * upload against the day's plan detail. It is a no-argument function object, so it can serve
 * directly as a click callback. The result callback gathers the real paths and logs them. It then
 * launches work in the given coroutine scope that marks the data as changed and starts the upload.
 * Cancelling the picker only shows a toast.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.runtime.MutableState
import com.elvishew.xlog.XLog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.GlideEngine
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TravelDayGalleryPicker(
    private val context: Context,
    private val scope: CoroutineScope,
    private val vm: TravelDayItemDialogViewModel,
    private val item: MutableState<TravelDailyDetail>,
    private val isDataChanged: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 调起相册
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(9)
            .setImageEngine(GlideEngine.createGlideEngine() as ImageEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    // Null entries and entries without a realPath are dropped, so three results
                    // with one missing path give two paths.
                    val selectImgList =
                        result.mapNotNull { it?.realPath?.let { it1 -> it1 } }
                    XLog.d("笔记多选图片真实地址: ${selectImgList.toJSON()}")
                    // The upload call runs in the caller's scope, so it is cancelled along with
                    // that scope.
                    scope.launch {
                        // 上传图片
                        item.value.travelPlanDetail?.let {
                            // This is only reached when travelPlanDetail is non-null; otherwise
                            // nothing is uploaded and isDataChanged keeps its old value. An empty
                            // selection still reaches addUploadingImg.
                            isDataChanged.value = true
                            vm.addUploadingImg(selectImgList, it)
                        }
                    }
                }

                // The picker was closed without a selection, so no state changes.
                override fun onCancel() {
                    "取消选择".toast()
                }
            })
    }
}
