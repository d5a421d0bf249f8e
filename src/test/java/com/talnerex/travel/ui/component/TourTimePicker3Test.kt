/*
 * Composes TourTimePicker3 alone with a detail whose note runs from 10:00 to 09:30, then taps 确定.
 * Each test checks either the refusal toast or the pair passed to onFinish, which is recorded in
 * finished. The Config uses a plain Application, so setUp initialises Toaster itself before
 * composing.
 */
package com.talnerex.travel.ui.component

import android.app.Application
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.hjq.toast.Toaster
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TripPlanDetailNote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import android.os.Looper

/** The visit-time picker of the day panel refuses an end at or before the start and reports "HH:mm" otherwise. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], application = Application::class)
class TourTimePicker3Test {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Stays null until onFinish runs, so it is still null when a pick is refused.
     */
    private var finished: Pair<String, String>? = null

    @Before
    fun setUp() {
        Toaster.init(ApplicationProvider.getApplicationContext())
        // An end of 09:30 against a start of 10:00 makes the initial pick invalid, which the first
        // test relies on.
        val detail = TravelDailyDetail(
            tripPlanDetailNote = TripPlanDetailNote(realStartTime = "10:00", realEndTime = "09:30")
        )
        rule.setContent {
            TourTimePicker3(detail = detail, onFinish = { start, end -> finished = start to end })
        }
    }

    private fun confirm() {
        rule.onNodeWithText("确定").performClick()
        // Advancing the compose clock by 1.5 s and idling the main looper lets anything the
        // confirm schedules run before the asserts.
        rule.mainClock.advanceTimeBy(1_500)
        rule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        confirm()
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast())
        assertNull(finished)
    }

    @Test
    fun anEndAfterTheStartIsReported() {
        // the end wheel's hour goes from 09 to 11: a tap on a row scrolls it to the middle (the dialog card
        // merges its content, so the wheels are looked up in the unmerged tree)
        rule.onAllNodes(hasText("10") and hasAnyAncestor(hasTestTag("WheelTimePicker.hour")), useUnmergedTree = true)[1].performClick()
        rule.waitForIdle()
        // Only the end hour moves, from 09 to 10 to 11; the minutes stay at 30, so the end 11:30
        // against the start 10:00 is accepted.
        rule.onAllNodes(hasText("11") and hasAnyAncestor(hasTestTag("WheelTimePicker.hour")), useUnmergedTree = true)[1].performClick()
        rule.waitForIdle()
        confirm()
        assertEquals("10:00" to "11:30", finished)
    }
}
