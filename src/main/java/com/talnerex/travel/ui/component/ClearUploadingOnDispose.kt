/*
 * Disposal result for a DisposableEffect that calls the view model's clearUploadingImgList on
 * dispose.
 */
package com.talnerex.travel.ui.component

import androidx.compose.runtime.DisposableEffectResult

class ClearUploadingOnDispose(private val vm: TravelDayItemDialogViewModel) :
    DisposableEffectResult {
    override fun dispose() =
        vm.clearUploadingImgList()
}
