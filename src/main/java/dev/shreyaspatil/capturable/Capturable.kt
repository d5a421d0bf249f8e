/*
 * Attaches a draw node that collects the controller's capture requests while it is attached,
 * queues each one and forces a draw. The draw pass paints the content normally, then drains the
 * queue by painting the same content again into a fresh bitmap for each request. The queue is
 * shared between the collecting coroutine and the draw pass. Requests still queued on detach are
 * cancelled, and swapping the controller restarts collection.
 */
package dev.shreyaspatil.capturable

import android.graphics.Bitmap
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireView
import androidx.compose.ui.platform.InspectorInfo
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Marks the content to capture with [controller]: each [CaptureController.captureAsync] request
 * asks for a draw pass, and in that pass the content is drawn a second time into a bitmap of the
 * requested config, which completes the request's Deferred. Where no draw pass comes, the host
 * view is drawn once to get one.
 */
fun Modifier.capturable(controller: CaptureController): Modifier =
    this then CapturableModifierNodeElement(controller)

private data class CapturableModifierNodeElement(
    private val controller: CaptureController
) : ModifierNodeElement<CapturableModifierNode>() {
    override fun create() = CapturableModifierNode(controller)

    // Runs when a recomposition supplies a new element; the data-class equality on controller
    // decides whether the new element differs from the old one.
    override fun update(node: CapturableModifierNode) = node.updateController(controller)

    override fun InspectorInfo.inspectableProperties() {
        name = "capturable"
        properties["controller"] = controller
    }
}

private class CapturableModifierNode(
    private var controller: CaptureController
) : Modifier.Node(), DrawModifierNode {

    private val pending = ArrayDeque<CaptureController.CaptureRequest>()
    private var collectJob: Job? = null

    override fun onAttach() = collect()

    override fun onDetach() {
        collectJob = null
        pending.forEach { it.imageBitmapDeferred.cancel() }
        pending.clear()
    }

    fun updateController(newController: CaptureController) {
        // With the same instance, the running collection is kept instead of restarted.
        if (newController === controller) return
        controller = newController
        // A detached node does not collect; onAttach will start collection with the new
        // controller.
        if (isAttached) {
            collectJob?.cancel()
            collect()
        }
    }

    private fun collect() {
        collectJob = coroutineScope.launch {
            controller.captureRequests.collect { request ->
                pending.addLast(request)
                invalidateDraw()
                // where no draw pass follows (a window that is not drawn on screen, as under a test
                // host), draw the host view once into a scratch bitmap to run this node's draw
                repeat(2) { withFrameNanos { } }
                if (pending.isNotEmpty() && isAttached) {
                    // Drawing the view runs this node's draw, which empties the whole queue, not
                    // only this request.
                    requireView().draw(android.graphics.Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
                }
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val content = this
        drawContent()
        while (pending.isNotEmpty()) {
            val request = pending.removeFirst()
            val width = size.width.toInt()
            val height = size.height.toInt()
            // Sizes are truncated, so a size of 0.6 x 40 gives width 0 and the request fails
            // instead of creating an empty bitmap.
            if (width <= 0 || height <= 0) {
                request.imageBitmapDeferred.completeExceptionally(
                    IllegalStateException("The capturable content has no size ($width x $height)")
                )
                continue
            }
            val bitmap = Bitmap.createBitmap(width, height, request.config)
            val image = bitmap.asImageBitmap()
            // For the length of the block, this scope's drawing goes to the bitmap's canvas, so
            // drawContent paints into the image rather than on screen.
            draw(this, layoutDirection, Canvas(image), size) {
                content.drawContent()
            }
            request.imageBitmapDeferred.complete(image)
        }
    }
}
