package dev.shreyaspatil.capturable.controller

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Capture controller is the way to request capture for [androidx.compose.ui.Modifier.capturable].
 * This controller needs to be passed to [androidx.compose.ui.Modifier.capturable] Modifier.
 *
 * @see androidx.compose.ui.Modifier.capturable
 */
class CaptureController {

    /**
     * With no collector, tryEmit drops the request; with a collector, only one request can wait in
     * the buffer and further tryEmit calls fail.
     */
    private val _captureRequests = MutableSharedFlow<CaptureRequest>(extraBufferCapacity = 1)
    internal val captureRequests = _captureRequests.asSharedFlow()

    /**
     * Performs capture action on the associated [androidx.compose.ui.Modifier.capturable]
     */
    @Deprecated(
        message = "This method has been deprecated and will be removed in the upcoming releases. Use `captureAsync()` instead",
        replaceWith = ReplaceWith("captureAsync(config)"),
        level = DeprecationLevel.WARNING,
    )
    fun capture(config: Bitmap.Config = Bitmap.Config.ARGB_8888) {
        // The returned Deferred is discarded.
        captureAsync(config)
    }

    /**
     * Performs capture action on the associated [androidx.compose.ui.Modifier.capturable] and
     * returns captured [ImageBitmap] asynchronously through the [Deferred<ImageBitmap>] once
     * captured.
     *
     * You can get the captured [Bitmap] by converting it through [ImageBitmap.asAndroidBitmap] conversion.
     *
     * ```
     * val bitmap = controller.captureAsync().await().asAndroidBitmap()
     * ```
     */
    fun captureAsync(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Deferred<ImageBitmap> {
        val deferred = CompletableDeferred<ImageBitmap>()

        // Never suspends; if the emit is not delivered, nothing here completes the returned
        // Deferred.
        _captureRequests.tryEmit(CaptureRequest(deferred, config))

        return deferred
    }

    /**
     * Carries the requested config together with the Deferred that is handed back to the caller.
     */
    internal class CaptureRequest(
        val imageBitmapDeferred: CompletableDeferred<ImageBitmap>,
        val config: Bitmap.Config,
    )
}
