/*
 * Drives the app from a cold launch under Robolectric with native graphics, checking five start
 * paths: first-run consent and intro, a start with consent and intro already stored, back on the
 * intro, a signed-in user's trips on the home tab, and the agreement link's web page. Each test
 * seeds MMKVUtils flags, permissions or backend data before calling launch, because the start
 * screens read them as the activity comes up. waitForText advances the main looper's clock while
 * it polls, so delays posted to that looper can elapse. screenshot paints every attached window
 * into a PNG under target.
 */
package com.talnerex.travel

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.network.request.CreateTravelPlanRequest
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start, as the host starts it: the Application, then MainActivity showing MyRouter.
 * The first test is also the README's start command: it saves what the screen shows into target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so each test starts its own server here, before
     * any launch.
     */
    private val server = BackendServer.startForApp()

    private fun launch(): ActivityScenario<MainActivity> {
        repostComposeUiDispatch()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Grants the permissions on the application's shadow; a test that calls this before launch
     * finds them already granted.
     */
    private fun grantPermissions() = shadowOf(ApplicationProvider.getApplicationContext<YingTuTravelApplication>())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)

    /** Draws every window of the app (the activity and its dialogs) into target/NAME.png. */
    private fun screenshot(scenario: ActivityScenario<MainActivity>, name: String) = scenario.onActivity {
        val root = it.window.decorView
        // The bitmap takes the decor view's size, so any window drawn outside those bounds is
        // clipped.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Reflection on WindowManagerGlobal's mViews reaches every attached root view, including
        // dialog windows that the activity's decorView does not contain.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>
        // Windows are painted in list order, so a later window, such as a dialog, covers the ones
        // before it.
        for (view in views) {
            val at = IntArray(2).also { xy -> view.getLocationOnScreen(xy) }
            canvas.save()
            // Shifting by the window's screen position draws each dialog where it sits on the
            // screen, not at the origin.
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        // The relative path resolves against the working directory of the test run.
        File("target").mkdirs()
        FileOutputStream(File("target/$name.png")).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }

    /** Waits for a text, letting the main looper's clock run (view-model delays use it). */
    private fun waitForText(text: String) = rule.waitUntil(5_000) {
        // Each poll advances the paused main looper by 50 ms; without this, callbacks delayed on
        // that looper never run and the text never appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun firstStartAsksForConsentThenGoesThroughIntroToMain() {
        val scenario = launch()
        waitForText("阅读并同意")
        screenshot(scenario, "start-1-splash")
        rule.onNodeWithText("阅读并同意").performScrollTo().performClick()
        rule.waitForIdle()
        // Tapping the consent text must persist acceptance before the intro shows.
        assertTrue(MMKVUtils.getAcceptPrivacy())

        waitForText("为每个旅行梦想")
        // Taps the clickable nodes at index 0, 1, 2 and 3 in turn, one per intro page, going by
        // position rather than label.
        repeat(4) { page ->
            rule.onAllNodes(hasClickAction())[page].performClick()
            rule.waitForIdle()
        }
        waitForText("社区")
        assertTrue(MMKVUtils.getHasShowIntro())
        // the main shell asks for location first; granting it closes the dialog
        waitForText("定位权限申请")
        // Permissions are granted while the dialog is open; the tap on the first matching button
        // then leads to the dialog closing.
        grantPermissions()
        rule.onAllNodesWithText("立即使用")[0].performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("定位权限申请").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("你的下一个旅程").assertIsDisplayed()
        screenshot(scenario, "start-2-main")
    }

    @Test
    fun storedConsentAndIntroGoStraightToMain() {
        // Both flags are stored before launch, so neither the consent screen nor the intro should
        // appear.
        MMKVUtils.saveAcceptPrivacy()
        MMKVUtils.saveHasShowIntro(true)
        grantPermissions()
        val scenario = launch()
        waitForText("你的下一个旅程")
        rule.onNodeWithText("首页").assertIsDisplayed()
        // with location granted, the main shell asks the device for a fix
        scenario.onActivity {
            // A GPS fix at 30.66, 104.06 is fed to the shadow LocationManager; the following idle
            // delivers it on the main looper.
            val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.66; longitude = 104.06 }
            shadowOf(it.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A delta of 0.0 requires the exact latitude of the simulated fix.
        assertEquals(30.66, GlobalLocationManager.lat, 0.0)
        rule.onNodeWithText("我的").assertIsDisplayed()
        assertEquals(0, rule.onAllNodesWithText("阅读并同意").fetchSemanticsNodes().size)
    }

    @Test
    fun backOnTheIntroLeavesTheApp() {
        MMKVUtils.saveAcceptPrivacy()
        val scenario = launch()
        waitForText("为每个旅行梦想")
        lateinit var activity: MainActivity
        // The activity is captured inside onActivity so isFinishing can be read after the looper
        // has run.
        scenario.onActivity { activity = it; it.onBackPressedDispatcher.onBackPressed() }
        // Advancing 1.5 s lets a finish posted with a delay up to that length take effect before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLoggedInUserSeesTheirTripsOnTheHomeTab() {
        // The account and its trip are created before launch, and dataOrNull()!! fails the test
        // when creation returns no data.
        runBlocking {
            signInWithCode(server, "13900000001")
            TravelRepo.createTravel(
                CreateTravelPlanRequest(destinationRegionId = 5, destinationRegionName = "成都", startDate = "2030-05-01", endDate = "2030-05-02", persons = 2)
            ).dataOrNull()!!
        }
        MMKVUtils.saveAcceptPrivacy()
        MMKVUtils.saveHasShowIntro(true)
        grantPermissions()
        launch()
        waitForText("行程计划")
        // The trip runs from 2030-05-01 to 2030-05-02, counting both days, so the home tab shows
        // "2天".
        waitForText("2天")
    }

    @Test
    fun theWebViewScreenOpensWithItsTitle() {
        // No consent is stored, so the start screen showing the agreement link comes up.
        val scenario = launch()
        waitForText("《用户协议》")
        rule.onNodeWithText("《用户协议》").performScrollTo().performClick()
        waitForText("用户协议")
        scenario.onActivity {
            // single() fails unless exactly one WebView exists in the activity's view tree.
            val webView = it.window.decorView.findViewsOfType(WebView::class.java).single()
            assertEquals("https://www.company.example/userservice", shadowOf(webView).lastLoadedUrl)
        }
    }

    /**
     * Depth-first search; once a view matches, its children are not searched.
     */
    private fun <T> android.view.View.findViewsOfType(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsOfType(type) }
        else -> emptyList()
    }
}
