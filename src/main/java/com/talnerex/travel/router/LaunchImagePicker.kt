/*
 * Opens the system photo picker through the given launcher, limited to images only; the picked
 * Uri, or null when nothing is picked, arrives in the launcher's own result callback.
 */
package com.talnerex.travel.router

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class LaunchImagePicker(private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>):()->Unit {
    override fun invoke() {
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    }
}
