/*
 * Holds the steps shared by the community UI tests: a compose rule with no activity of its own, a
 * BackendServer started for the app by each test instance, sign-in, trip creation through
 * TravelRepo and a launcher for MainActivity. A subclass signs a user in before calling trip,
 * because the trip is created for the stored user. It calls launch only after its data is in
 * place, and then polls the UI with waitForText while the main looper's clock advances.
 */
package com.talnerex.travel.community

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import com.talnerex.travel.repostComposeUiDispatch
import com.talnerex.travel.signInWithCode
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the community tests: users on the backend stand-in, their trips, the app's start. */
abstract class CommunityTestBase {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * The server is started as a field, so each test instance gets its own before any of its steps
     * run.
     */
    val server = BackendServer.startForApp()

    /** Signs a phone in on the stand-in and makes it the app's user. */
    fun signIn(mobile: String): User = signInWithCode(server, mobile)

    /** Creates a trip of the signed-in user with the given title; returns its id. */
    fun trip(title: String): Long = runBlocking {
        // The region, dates and number of persons are fixed, and the chain of !! fails the test at
        // once if the create answer carries no id.
        val id = TravelRepo.createTravel(
            CreateTravelPlanRequest(destinationRegionId = 5, destinationRegionName = "成都", startDate = "2030-05-01", endDate = "2030-05-02", persons = 2)
        ).dataOrNull()!!.travelPlanSummaryInfo!!.id!!
        // The title is set by a second call after creation, and its answer is read but not
        // checked.
        TravelRepo.changeTitle(id, title).dataOrNull()
        id
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> {
        // The privacy consent and the seen-intro flag are stored, and the permissions granted,
        // before ActivityScenario starts the activity, so they are all present when it first runs.
        repostComposeUiDispatch()
        MMKVUtils.saveAcceptPrivacy()
        MMKVUtils.saveHasShowIntro(true)
        shadowOf(ApplicationProvider.getApplicationContext<YingTuTravelApplication>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // When an intent is given, for example a deep link, it is launched as it is. Otherwise
        // MainActivity is started plainly.
        return if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    }

    /** Waits for a text, letting the main looper's clock run (view-model delays use it). */
    fun waitForText(text: String, substring: Boolean = false) = rule.waitUntil(8_000) {
        // Each poll moves the Robolectric main looper on by 50 ms. Over the 8 s timeout that gives
        // about 160 polls before the wait fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The match is exact unless substring is true, so 社区 alone does not match a node that
        // reads 社区行程1.
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }
}
