/*
 * Composes a single TravelDayItemCard for a scenic spot, with edit permission, under a bare
 * NavController provided as LocalNavController. Every item passed to onDeleteButtonClick is
 * recorded in deleted. Two left swipes start 5 px inside the right edge and run 130 dp and 30 dp,
 * one on each side of the card's open point. The long swipe must leave 删除 showing and clickable,
 * and the short one must leave no 删除 at all.
 */
package com.talnerex.travel.ui.component

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelPlanNodeInfo
import com.talnerex.travel.router.LocalNavController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A swiped itinerary card springs open to show 删除 when released past half its slide, else back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], application = Application::class)
class TravelDayItemCardSwipeTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Compared against listOf(item), so exactly one delete call with this item passes.
     */
    private val deleted = mutableListOf<TravelDailyDetail>()
    private val item = TravelDailyDetail(
        date = "2026-12-14",
        resourceType = 2,
        scenicSpotInfo = ScenicSpot(name = "拙政园"),
        travelPlanDetail = TravelPlanNodeInfo(id = 1, startTime = "09:00", endTime = "11:00"),
    )

    @Before
    fun setUp() {
        val nav = NavController(ApplicationProvider.getApplicationContext())
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides nav) {
                TravelDayItemCard(item = item, isEditPermission = true, onDeleteButtonClick = { deleted += it })
            }
        }
    }

    @Test
    fun aLongSwipeOpensTheCardAndDeleteReportsTheItem() {
        // Starting 5 px inside the right edge keeps the touch on the card; 130 dp is the swipe
        // expected to pass half the slide.
        rule.onNodeWithText("拙政园").performTouchInput { swipeLeft(startX = right - 5f, endX = right - 5f - 130.dp.toPx()) }
        rule.waitForIdle()
        rule.onNodeWithText("删除").assertIsDisplayed().performClick()
        rule.waitForIdle()
        assertEquals(listOf(item), deleted)
        // No 删除 node is left after the tap.
        assertEquals(0, rule.onAllNodesWithTextCount("删除"))
    }

    @Test
    fun aShortSwipeSpringsBack() {
        rule.onNodeWithText("拙政园").performTouchInput { swipeLeft(startX = right - 5f, endX = right - 5f - 30.dp.toPx()) }
        rule.waitForIdle()
        // A count of zero means that a closed card has no 删除 node in the tree at all, not just an
        // off-screen one.
        assertEquals(0, rule.onAllNodesWithTextCount("删除"))
        assertEquals(emptyList<TravelDailyDetail>(), deleted)
    }

    /**
     * Counts matches in the merged tree; fetchSemanticsNodes gives an empty list on no match
     * instead of failing, so zero can be asserted.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
