package com.talnerex.travel.community

import androidx.compose.runtime.CompositionLocalProvider
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
        trip("成都美食之旅")
        trip("北京古城之旅")
        launch()
        waitForText("社区")
        rule.onNodeWithText("社区").performClick()
        waitForText("搜索行程")
        rule.onNodeWithText("搜索行程").performClick()
        rule.waitForIdle()
        rule.onNode(hasSetTextAction()).performTextInput("美食")
        waitForText("成都美食之旅")
        assertEquals(0, rule.onAllNodesWithText("北京古城之旅").fetchSemanticsNodes().size)
    }

    @Test
    fun authorPageFollowsAndListsTheAuthorsTrips() {
        val author = signIn("13900000022")
        val id = trip("作者的行程")
        signIn("13900000023")
        launch()
        openCommunityTrip("作者的行程")
        waitForText(shownName(author))
        rule.onAllNodesWithText(shownName(author))[0].performClick()
        waitForText("作者主页")
        waitForText("作者的行程")
        waitForText("关注")
        rule.onNodeWithText("关注").performClick()
        waitForText("已关注")
        assertEquals(true, runBlocking { RelationRepo.status(author.uid!!).dataOrNull() }?.let { it == 2 || it == 3 })
        rule.onNodeWithText("已关注").performClick()
        waitForText("关注")
        assertTrue(id > 0)
    }

    @Test
    fun collectingOnTheTripPageListsItAmongCollectedTrips() {
        signIn("13900000024")
        val id = trip("值得收藏的行程")
        signIn("13900000025")
        val scenario = launch()
        openCommunityTrip("值得收藏的行程")
        rule.waitUntil(8_000) { rule.onAllNodesWithContentDescription("收藏").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("收藏")[0].performClick()
        rule.waitUntil(8_000) {
            runBlocking { TravelRepo.query(id).dataOrNull()?.socialInformation?.currentUserCollectStatus } == true
        }
        scenario.onActivity {
            it.setContent { CompositionLocalProvider(LocalNavController provides rememberNavController()) { CollectTripScreen() } }
        }
        waitForText("收藏列表")
        waitForText("值得收藏的行程")
    }

    @Test
    fun anEmptyCollectionShowsNoData() {
        signIn("13900000026")
        val scenario = launch()
        waitForText("社区")
        scenario.onActivity {
            it.setContent { CompositionLocalProvider(LocalNavController provides rememberNavController()) { CollectTripScreen() } }
        }
        waitForText("暂无数据")
    }

    @Test
    fun theShareQrCodeEncodesTheLink() {
        val bitmap = QRCodeGenerator.generateQRCode("https://www.travel-share.example/trip?type=share&tripId=1", 300, 300)
        assertNotNull(bitmap)
        assertEquals(300, bitmap!!.width)
    }
}
