/*
 * Robolectric UI tests of a logged-in user's trip: its detail screen, the day panel, trip settings
 * and the edit-route screen. Each test first calls openTrip, which creates a trip on the backend
 * through TravelRepo, launches the app and taps the trip on the home tab. It then acts through the
 * Compose rule and checks the outcome by re-querying the backend with plan or nodes. Saves finish
 * asynchronously, so every check polls with waitFor instead of asserting once. Toast text is read
 * from ShadowToast, and the rule, scenario, app and helpers such as logIn, launch, click and
 * waitFor come from TripTestBase.
 */
package com.talnerex.travel.travel

import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.isDisplayed
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.talnerex.travel.repostComposeUiDispatch
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.YearMonth

/** My trip detail, trip settings and edit route, opened from the home tab of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class TripDetailTest : TripTestBase() {
    /**
     * The suffix is always four digits, for example 成都行程4821, so the title is unlikely to match
     * any other text on screen.
     */
    private val title = "成都行程" + (1000..9999).random()

    /** A two-day trip to Chengdu of a new user, made on the backend and opened from the home tab. */
    private fun openTrip(): Long {
        // 139 plus eight random digits makes an eleven-digit number, so each test logs in as a
        // fresh user.
        logIn("139" + (10000000..99999999).random())
        val id = runBlocking {
            // The dates give a two-day trip, which is why DAY 1 and a 05月02日 target exist later.
            // The title is changed before launch so that the home tab's first load already shows
            // it.
            TravelRepo.createTravel(CreateTravelPlanRequest(destinationRegionId = 5, startDate = "2030-05-01", endDate = "2030-05-02")).dataOrNull()!!
                .travelPlanSummaryInfo!!.id!!.also { TravelRepo.changeTitle(it, title) }
        }
        launch()
        // the community tab's page, beside the home tab's, may list the trip too, so wait for the shown one
        val shown = { rule.onAllNodesWithText(title).let { all -> List(all.fetchSemanticsNodes().size) { all[it] } }.firstOrNull { it.isDisplayed() } }
        waitFor { shown() != null }
        // The 简介 text marks that the detail screen has opened.
        shown()!!.performClick()
        waitForText("简介")
        return id
    }

    /**
     * The whole response is returned, not only its data, so a test can also check its code, as the
     * settings test does with 404.
     */
    private fun plan(id: Long) = runBlocking { TravelRepo.query(id) }

    /**
     * Back is sent through the activity's dispatcher so that Compose back handlers receive it, and
     * waitForIdle lets recomposition settle before the next wait.
     */
    private fun pressBack() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { rule.waitForIdle() }

    @Test
    fun detailShowsIntroItineraryFlightsAndBackClosesTheOpenDayFirst() {
        openTrip()
        waitForText("成都简介")
        click("行程")
        waitForText("行程总览")
        waitForText("航班信息")
        click("DAY 1")
        // Opening a day replaces the overview, so the overview's text disappears.
        waitFor { rule.onAllNodesWithText("行程总览").fetchSemanticsNodes().isEmpty() }
        // The first back closes the open day and restores the overview; the second back leaves the
        // detail screen for the main screen.
        pressBack()
        waitForText("行程总览")
        pressBack()
        waitForText("创建新行程")
    }

    /**
     * day is a zero-based index, so 1 is the second date, 05月02日.
     */
    private fun nodes(id: Long, day: Int) = plan(id).data!!.travelPlanDailyInfoList!![day].travelPlanDetailList.orEmpty()

    @Test
    fun dayPanelSavesANoteMovesANodeDeletesOneAfterConfirmingAndOptimizesTheDay() {
        val id = openTrip()
        val spot = nodes(id, 0).first { it.resourceType == 2 }
        val restaurant = nodes(id, 0).first { it.resourceType == 3 }
        click("行程")
        click("DAY 1")
        click(spot.scenicSpotInfo!!.name!!)
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("早点出发")
        rule.onNodeWithContentDescription("移动").performClick()
        click("05月02日")
        // Tapping the clickable 移动 text confirms the move, as opposed to the 移动 icon pressed
        // earlier.
        rule.onNode(hasText("移动") and hasClickAction()).performClick()
        // Matching on the detail id proves that the same node, not a copy, now sits in the second
        // day.
        waitFor { nodes(id, 1).any { it.travelPlanDetail?.id == spot.travelPlanDetail?.id && it.tripPlanDetailNote?.note == "早点出发" } }

        // a node without a scenic spot is named as the selected node
        rule.onAllNodesWithText(restaurant.restaurantInfo!!.name!!).let { all -> List(all.fetchSemanticsNodes().size) { all[it] } }
            .first { it.isDisplayed() }.performClick()
        // The delete icon appears only once a node is selected.
        waitFor { rule.onAllNodes(hasContentDescription("删除")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("删除").performClick()
        waitForText("确定要删除选中的行程节点吗")
        // This confirms the deletion prompt; the node must then be gone from day 1 on the backend.
        click("立即使用")
        waitFor { nodes(id, 0).none { it.travelPlanDetail?.id == restaurant.travelPlanDetail?.id } }

        rule.onNodeWithContentDescription("优化路线").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已为您优化路线" }
    }

    @Test
    fun dayPanelUploadsAPictureAndDeletesItAfterConfirming() {
        val id = openTrip()
        val spot = nodes(id, 0).first { it.resourceType == 2 }
        // Reads the backend on every call; single fails unless exactly one node of day 1 has the
        // spot's id.
        fun pictures() = nodes(id, 0).single { it.travelPlanDetail?.id == spot.travelPlanDetail?.id }.fileInfoList.orEmpty()
        click("行程")
        click("DAY 1")
        click(spot.scenicSpotInfo!!.name!!)
        // the selector ignores an open within 600 ms of the last (by SystemClock, which tests rewind)
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        rule.onNodeWithContentDescription("添加图片").performClick()
        scenario.onActivity { assertTrue(shadowOf(it).nextStartedActivity.component!!.className.contains("PictureSelector")) }
        // Three bytes are enough, because only the file's path is handed to the app.
        val picture = File.createTempFile("pick", ".png", app.cacheDir).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        rule.runOnUiThread {
            // Calls the listener the app registered, on the UI thread, just as the selector would
            // return a pick.
            SelectorProviders.getInstance().selectorConfig.onResultCallListener
                .onResult(arrayListOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        }
        waitFor { pictures().size == 1 }

        // the picture asks before it is deleted, once its upload has come back to the row
        waitFor {
            // The dialog's horizontally scrolling row holds the pictures; a press 30 dp from its
            // left edge lands on the first picture.
            rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange) and hasAnyAncestor(isDialog()))
                .performTouchInput { longClick(Offset(30.dp.toPx(), centerY)) }
            // The long press is repeated inside waitFor until the confirmation text appears.
            rule.onAllNodesWithText("确定要删除当前图片吗？").fetchSemanticsNodes().isNotEmpty()
        }
        click("立即使用")
        waitFor { pictures().isEmpty() }
    }

    @Test
    fun settingsRenameMakePrivateAndDeleteBackToMain() {
        val id = openTrip()
        rule.onNodeWithContentDescription("设置").performClick()
        waitForText("行程设置")
        // the loaded title fills the field first
        waitForText(title)
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("周末成都")
        // Nothing is tapped to save, so the title is polled until the field's edit reaches the
        // backend.
        waitFor { plan(id).data?.travelPlanSummaryInfo?.title == "周末成都" }
        // 公开 shows the current setting; choosing 私密 must store showFlag 1.
        click("公开")
        click("私密")
        waitFor { plan(id).data?.travelPlanSummaryInfo?.showFlag == 1 }
        click("删除行程")
        click("立即使用")
        waitForText("创建新行程")
        // After deletion, querying the same id answers code 404.
        assertEquals(404, plan(id).code)
    }

    @Test
    fun editRouteOptimizesADayAndSavesBackToTheTrip() {
        openTrip()
        // The edit-route button may appear only after the trip has loaded.
        waitFor { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("编辑路线")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("编辑路线").performClick()
        click("DAY 1")
        rule.onNodeWithContentDescription("优化路线").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已为您优化路线" }
        // 完成 saves the edited route; the toast confirms it, and the trip's title shows once the
        // app is back on the trip.
        click("完成")
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        waitForText(title)
    }
}
