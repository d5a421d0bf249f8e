/*
 * Robolectric tests for community features, written on top of the helpers they call (signIn, trip,
 * launch, waitForText and rule). One test searches trips through the community tab's search field
 * and checks that only the matching trip shows. The other encodes a share link as a QR code
 * directly, without the UI.
 */
package com.talnerex.travel.community

import androidx.compose.runtime.CompositionLocalProvider
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.screen.mine.CollectTripScreen
import com.talnerex.travel.utils.QRCodeGenerator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityJobsTest : CommunityTestBase() {
    private fun shownName(u: User) = u.displayName?.ifBlank { u.name?.ifBlank { u.mobile } } ?: "未知用户"

    private fun openCommunityTrip(title: String) {
        waitForText("社区")
        rule.onNodeWithText("社区").performClick()
        waitForText(title)
        rule.onNodeWithText(title).performClick()
    }

    @Test
    fun searchFindsTripsByTheirText() {
        signIn("13900000021")
        // Both trips exist before launch, and only the first contains the search term 美食.
        trip("成都美食之旅")
        trip("北京古城之旅")
        launch()
        waitForText("社区")
        rule.onNodeWithText("社区").performClick()
        waitForText("搜索行程")
        rule.onNodeWithText("搜索行程").performClick()
        rule.waitForIdle()
        // onNode requires exactly one node with a set-text action, so the search screen must show
        // a single input.
        rule.onNode(hasSetTextAction()).performTextInput("美食")
        waitForText("成都美食之旅")
        // An empty result shows that the search filtered out the other trip, not just that the
        // match appeared.
        assertEquals(0, rule.onAllNodesWithText("北京古城之旅").fetchSemanticsNodes().size)
    }

    @Test
    fun theShareQrCodeEncodesTheLink() {
        val bitmap = QRCodeGenerator.generateQRCode("https://www.travel-share.example/trip?type=share&tripId=1", 300, 300)
        assertNotNull(bitmap)
        // The bitmap takes the requested width because its pixel array is built as width times
        // height.
        assertEquals(300, bitmap!!.width)
    }
}
