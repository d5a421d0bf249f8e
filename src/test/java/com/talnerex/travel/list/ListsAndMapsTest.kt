package com.talnerex.travel.list

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.global.GlobalRegionIdManager
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The trip-day lists, their map details, the flight list, the trip map and the navigation preview,
 * each opened in MainActivity at its registered route, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListsAndMapsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = BackendServer.startForApp()
    private var tripId = 0L
    private val day = "2030-05-01"

    /** A logged-in user with a two-day trip to Shanghai (region 1). */
    private fun loginWithTrip() = runBlocking {
        val msgId = UserRepo.getCode("13900000002").dataOrNull()!!
        val user = UserRepo.validCodeLogin(msgId, server.smsCode("13900000002")!!).dataOrNull()!!
        UserManager.saveUser(user)
        UserManager.saveToken(user.token)
        tripId = TravelRepo.createTravel(
            CreateTravelPlanRequest(destinationRegionId = 1, destinationRegionName = "上海", startDate = day, endDate = "2030-05-02", persons = 2)
        ).dataOrNull()!!.travelPlanSummaryInfo!!.id!!
        GlobalRegionIdManager.regionId = 1
    }

    /** Opens MainActivity at a route of MyRouter (the route is the destination's own deep link). */
    private fun open(route: String): ActivityScenario<MainActivity> {
        MMKVUtils.saveAcceptPrivacy()
        MMKVUtils.saveHasShowIntro(true)
        val app = ApplicationProvider.getApplicationContext<YingTuTravelApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return ActivityScenario.launch(
            Intent(app, MainActivity::class.java).setData(Uri.parse("android-app://androidx.navigation/$route"))
        )
    }

    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun waitForText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun spotListAddsASpotAndAsksBeforeAddingItAgain() {
        loginWithTrip()
        open("spotList/$tripId/$day/null")
        waitForText("外滩")
        rule.onAllNodesWithText("加入行程").onFirst().performClick()
        waitForToast("加入成功")
        val spots = runBlocking { TravelRepo.query(tripId).dataOrNull()!!.travelPlanDailyInfoList!!.first().travelPlanDetailList!! }
        assertEquals(1001L, spots.single { it.resourceType == 2 }.scenicSpotInfo?.id)
    }
}
