/*
 * Click action that opens the image gallery for a single pick, with GlideEngine as the image
 * loader, and sends the chosen picture to HomePicResultListener for this trip.
 */
package com.talnerex.travel.ui.screen.travel

import android.content.Context

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelSettingViewModel
import com.talnerex.travel.utils.GlideEngine

internal class PickHomePicAction constructor(
    private val context: Context,
    private val vm: TravelSettingViewModel,
    private val tripId: String,
) : () -> Unit {
    override fun invoke() {
        // Allowing one selection matches the listener reading only the first result.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(HomePicResultListener(vm, tripId))
    }
}
