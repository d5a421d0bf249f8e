package com.talnerex.travel.community

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityTabTest : CommunityTestBase() {
    @Test
    fun communityTabPagesRecommendedTripsUntilAnEmptyPage() {
        signIn("13900000011")
        repeat(12) { trip("社区行程$it") }
        launch()
        waitForText("社区")
        rule.onNodeWithText("社区").performClick()
        // the newest trips come first, ten to a page
        waitForText("社区行程11")
        val grid = hasScrollToIndexAction() and hasAnyDescendant(hasText("社区行程11"))
        rule.onNode(grid).performScrollToIndex(9)
        waitForText("社区行程0")
        // page 3 is empty: the footer shows
        rule.onNode(grid).performScrollToIndex(11)
        waitForText("没有更多了")
    }
}
