/*
 * Checks that the community tab loads recommended trips a page at a time. One signed-in user
 * creates twelve trips on the BackendServer, the app is launched and switched to the tab, and the
 * test scrolls the trip grid until the second page arrives. It then scrolls further until the
 * empty third page shows its end-of-list footer. The base class's helpers must run in this order,
 * because trips belong to whoever signed in last and the app reads its data only once launched.
 */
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
    /** The home tab's grid holds the user's own trips too: scroll every grid that can go that far. */
    private fun scrollGrids(grid: androidx.compose.ui.test.SemanticsMatcher, index: Int) {
        val all = rule.onAllNodes(grid)
        // Each node that matches is tried in turn. A grid too short to reach the index throws, and
        // runCatching swallows that so the other grids still scroll.
        for (i in 0 until all.fetchSemanticsNodes().size) runCatching { all[i].performScrollToIndex(index) }
    }

    @Test
    fun communityTabPagesRecommendedTripsUntilAnEmptyPage() {
        signIn("13900000011")
        // The trips are created in the order 0 to 11, so 社区行程11 is the newest and heads page one,
        // and 社区行程0 is the oldest.
        repeat(12) { trip("社区行程$it") }
        launch()
        waitForText("社区")
        rule.onNodeWithText("社区").performClick()
        // the newest trips come first, ten to a page
        waitForText("社区行程11")
        // Requiring a descendant with the newest trip's title picks out the grids that show the
        // first page, and excludes any other scrollable on screen.
        val grid = hasScrollToIndexAction() and hasAnyDescendant(hasText("社区行程11"))
        // Index 9 is the tenth and last row of page one: trips 11 down to 2. Reaching it loads
        // page two, which holds trips 1 and 0.
        scrollGrids(grid, 9)
        waitForText("社区行程0")
        // page 3 is empty: the footer shows
        scrollGrids(grid, 11)
        waitForText("没有更多了")
    }
}
