/*
 * Checks that a controller from rememberCaptureController, attached through Modifier.capturable,
 * yields from captureAsync a bitmap of the drawn content. The content is a 40 dp red box with a 20
 * dp blue box at its top-left. NATIVE graphics mode makes Robolectric really draw, so the pixels
 * can be read back.
 */
package dev.shreyaspatil.capturable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], application = android.app.Application::class)
class CapturableTest {
    @get:Rule
    val rule = createComposeRule()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun captureAsyncCompletesWithTheDrawnContent() {
        // Assigned inside setContent, so it is usable only after the first composition, which
        // waitForIdle waits for.
        lateinit var controller: CaptureController
        rule.setContent {
            controller = rememberCaptureController()
            Box(Modifier.capturable(controller).size(40.dp).background(Color.Red)) {
                Box(Modifier.size(20.dp).background(Color.Blue))
            }
        }
        rule.waitForIdle()
        val deferred = controller.captureAsync()
        // Waits up to 5 s for the Deferred to complete, since getCompleted throws while it is
        // still pending.
        rule.waitUntil(5_000) { deferred.isCompleted }
        val bitmap = deferred.getCompleted().asAndroidBitmap()
        // The size in pixels is 40 dp times the density, for example 40 px at density 1 or 80 px
        // at 2; pixel (1,1) lies in the blue corner and (side-2, side-2) in the red area outside
        // it.
        val side = (40 * rule.density.density).toInt()
        assertEquals(side, bitmap.width)
        assertEquals(android.graphics.Color.BLUE, bitmap.getPixel(1, 1))
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(side - 2, side - 2))
    }
}
