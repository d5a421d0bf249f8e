/*
 * Drives the create-trip flow through MainActivity with the TripTestBase helpers, then reads the
 * saved plan back through TravelRepo to check what the form produced. formUpToDates walks the
 * destination, traveller, preference and date steps. At each step it first taps 下一步 with nothing
 * chosen to check the refusal toast, then makes a choice. pickDates pages the calendar dialog and
 * picks a range, and finishForm passes the taste step and waits for the hotel screen. The helpers
 * must run in that order, because each one starts on the screen the previous one left.
 */
package com.talnerex.travel.travel

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.talnerex.travel.repostComposeUiDispatch
import java.time.YearMonth

/** Create trip (form, date rules) and the generation screen (recommended hotels), from the home tab of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class CreateTripTest : TripTestBase() {
    /**
     * Polls the latest toast through waitFor, so a wrong or missing toast fails only after the
     * 10-second wait.
     */
    private fun assertToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** The form from the home tab up to the date step; a missing choice is refused at every step. */
    private fun formUpToDates() {
        click("创建新行程")
        click("下一步")
        assertToast("请选择目的地")
        // Typing into the only text field brings up suggestions; the field itself also holds 成都,
        // so the suggestion is picked as a 成都 node without a set-text action.
        rule.onNode(hasSetTextAction()).performTextInput("成都")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("成都") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText("成都") and !hasSetTextAction())[0].performClick()
        waitForText("已选择：成都")
        // The first 下一步 leaves the destination step; the second, with no traveller chosen yet,
        // must bring up the refusal.
        click("下一步")
        click("下一步")
        assertToast("请选择出行人员")
        click("情侣")
        click("下一步")
        click("下一步")
        assertToast("请选择旅行偏好")
        click("美食探店")
        click("下一步")
        click("下一步")
        assertToast("请选择时间范围")
    }

    /** Picks [from]..[to] of the month [months] ahead in the calendar dialog and confirms. */
    private fun pickDates(months: Int, from: Int, to: Int) {
        click("选择出行日期")
        // months counts calendar pages: a positive value taps ">" that many times, a negative one
        // taps "<", so -1 goes to the previous month.
        repeat(Math.abs(months)) { click(if (months > 0) ">" else "<") }
        // click takes the last node with the text, so a day number shown twice in the dialog is
        // tapped at its later occurrence.
        click("$from")
        click("$to")
        click("确定")
    }

    private fun finishForm() {
        click("下一步")
        click("生成行程")
        assertToast("请选择口味偏好")
        click("微辣")
        click("生成行程")
        waitForText("推荐酒店")
    }

    private fun myPlans(uid: String): List<TravelPlanDetail> = runBlocking { TravelRepo.userTripPlanList(uid).dataOrNull().orEmpty() }

    @Test
    fun theFormRefusesPastAndLongRangesThenGeneratesTheTripAndSkipsTheHotels() {
        val user = logIn("13900000701")
        launch()
        formUpToDates()
        // A range in the previous month must be refused; the dialog stays open on that month, so
        // the next two ">" taps reach the month after the current one.
        pickDates(-1, 16, 18)
        assertToast("不能选择以前的日期")
        repeat(2) { click(">") }
        // 15 to 22 counts eight days with both ends included, one over the 7-day limit, so the
        // pick is refused.
        click("15")
        click("22")
        click("确定")
        assertToast("日期范围最多7天")
        // 16 to 18 counts three days, which gives the label "start - start+2" and the title 成都3日游
        // checked below.
        click("16")
        click("18")
        click("确定")
        // The 16th of the month after the current one, matching the two ">" pages taken above.
        val start = YearMonth.now().plusMonths(1).atDay(16)
        waitForText("$start - ${start.plusDays(2)}")
        finishForm()
        click("跳过")
        waitForText("成都3日游")

        // single() fails unless the new user has exactly one plan, the one just generated.
        val plan = myPlans(user.uid!!).single().travelPlanSummaryInfo!!
        // Region 5 is the id that TripDetailTest also uses for its Chengdu trip; the other values
        // are what the backend holds after the choices made in the form.
        assertEquals(5L, plan.destinationRegionId)
        assertEquals(start.toString(), plan.startDate)
        assertEquals(start.plusDays(2).toString(), plan.endDate)
        assertEquals(2, plan.type)
        assertEquals("4", plan.label)
        assertEquals(2, plan.tastePreference)
    }

    @Test
    fun pickedRecommendedHotelsAreAddedToTheNewTrip() {
        val user = logIn("13900000702")
        launch()
        formUpToDates()
        // 16 to 17 counts two days, hence the title 成都2日游.
        pickDates(1, 16, 17)
        finishForm()
        // Books the last 预订 shown, then 确定 confirms adding it to the trip.
        click("预订")
        click("确定")
        assertToast("加入成功")
        waitForText("成都2日游")

        val id = myPlans(user.uid!!).single().travelPlanSummaryInfo!!.id!!
        val firstDay = runBlocking { TravelRepo.query(id).dataOrNull()!! }.travelPlanDailyInfoList!!.first()
        // After adding, some node of the first day must have resourceType 1.
        assertTrue(firstDay.travelPlanDetailList!!.any { it.resourceType == 1 })
    }
}

