/*
 * Holds what every trip test shares: an empty compose rule that attaches to whatever activity
 * launch starts, a BackendServer started as a field, and helpers to log in, launch MainActivity,
 * and wait or click by text. Call logIn before launch, because launch waits for the home tab's
 * 创建新行程.
 */
package com.talnerex.travel.travel

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.User
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.prepareConsentedStart
import com.talnerex.travel.signInWithCode
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the trip tests: a user logged in on the backend stand-in, the app started on its home tab. */
abstract class TripTestBase {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Started when the test instance is created, before any test step runs.
     */
    val server = BackendServer.startForApp()
    val app = ApplicationProvider.getApplicationContext<YingTuTravelApplication>()
    lateinit var scenario: ActivityScenario<MainActivity>

    fun logIn(mobile: String): User {
        // Clearing stored user info first keeps an earlier test's login from carrying over into
        // this one.
        MMKVUtils.clearAllUserInfo()
        return signInWithCode(server, mobile)
    }

    fun launch() {
        prepareConsentedStart(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("创建新行程")
    }

    /** Waits, letting the main looper's clock run (view-model and screen delays use it). */
    fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Moves the paused main looper on by 50 ms on each poll so that posted delays fire;
        // without this, delayed work would never run and the wait would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    fun waitForText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Taps the last node with the text, so when a label shows in several places the one later in
     * the tree is used.
     */
    fun click(text: String) {
        waitForText(text)
        rule.onAllNodesWithText(text).onLast().performClick()
        rule.waitForIdle()
    }
}
