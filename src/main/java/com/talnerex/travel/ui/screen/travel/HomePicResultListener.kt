/*
 * Receives the gallery picker's result and, when an image was picked, hands its real file path to
 * the view model as the trip's home picture; cancelling only shows a toast.
 */
package com.talnerex.travel.ui.screen.travel

import com.elvishew.xlog.XLog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelSettingViewModel

class HomePicResultListener internal constructor(
    private val vm: TravelSettingViewModel,
    private val tripId: String,
) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // An empty result list gives null here, so nothing is saved.
        val localMedia = result.firstOrNull()

        if (localMedia != null) {
            val realPath = localMedia.realPath
            XLog.d(realPath)

            vm.changeTravelPlanHomePic(tripId.toLong(), realPath!!)
        }
    }

    override fun onCancel() {
        "取消选择".toast()
    }
}
