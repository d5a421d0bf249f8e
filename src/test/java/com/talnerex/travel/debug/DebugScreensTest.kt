/*
 * Opens the app's debug screens by navigating MainActivity's NavController straight to their
 * routes, then taps their buttons and checks what each one leads to. It checks the label, toast,
 * started activity or route that follows each tap. The compose rule launches MainActivity itself,
 * so the consent and intro flags are saved in init, which runs first. The helpers wait on the UI
 * while moving the Robolectric main looper on. Some tests also sign in on the BackendServer and
 * create a trip before they navigate.
 */
package com.talnerex.travel.debug

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.test.OtherJavaViewActivity
import com.talnerex.travel.utils.MMKVUtils
import org.junit.Assert.assertEquals
import com.talnerex.travel.repostComposeUiDispatch
import com.talnerex.travel.routerNavController
import com.talnerex.travel.signInWithCode
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The debug screens, each opened by navigating MainActivity's router to its route. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DebugScreensTest {
    /**
     * The server starts with the test instance, so it is up before init and before the rule
     * launches the activity.
     */
    private val server = BackendServer.startForApp()

    /**
     * init runs when the class is constructed, before the rule starts MainActivity, so the stored
     * flags are in place when the activity first runs.
     */
    init {
        repostComposeUiDispatch()
        MMKVUtils.saveAcceptPrivacy()
        MMKVUtils.saveHasShowIntro(true)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Navigates MyRouter's NavController to [route]. */
    private fun open(route: String) {
        // Waiting for idle before navigating lets the start destination settle. Waiting again
        // afterwards lets the new screen compose.
        rule.waitForIdle()
        rule.runOnUiThread { routerNavController(rule.activity).navigate(route) }
        rule.waitForIdle()
    }

    /**
     * Matches substrings, so a label with more text after the expected part still counts.
     */
    private fun waitForText(text: String) = rule.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        val node = rule.onNodeWithText(text, substring = true)
        // A node outside any scrollable throws on performScrollTo, and runCatching lets the click
        // go ahead anyway.
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    /**
     * This wait allows 5 s, with the looper moved on 50 ms per poll.
     */
    private fun waitForToast(text: String) = rule.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        ShadowToast.getTextOfLatestToast() == text
    }

    @Test
    fun routerDebugButtonsDoWhatTheirActionsDo() {
        open("routerDebug")
        // WxCodeBus: the code sent shows in the button's label
        click("当前页面发个数据看变化")
        // The sent code shows up in the button's own label.
        waitForText("code 123")
        // Java view activity
        click("跳转到原生Java版本Activity")
        // Robolectric records the intent of the activity started, and the test compares only its
        // component's class name.
        assertEquals(OtherJavaViewActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
        // stored token
        MMKVUtils.saveToken("tok-1")
        click("打印本地token")
        // The expected toast has two spaces after the equals sign, followed by the token saved
        // just before.
        waitForToast("token=  tok-1")
        // in-China check and plain toast
        click("三方toast")
        waitForToast("测试文本")
        // third-party toast: shown, then dismissed after its duration
        click("toast 三方")
        // When the toast shows, its text appears in a second node beside the button that carries
        // the same text.
        waitForText("toast 三方")
        rule.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The count drops from two nodes to one once the toast is dismissed, and then only the
            // button is left.
            rule.onAllNodesWithText("toast 三方").fetchSemanticsNodes().size == 1
        }
        // navigation: the deep-link test page with its id
        click("深层链接跳转测试（内部）")
        waitForText("传递进来的id 999")
    }

    @Test
    fun routerDebugButtonsOpenTheirRoutesAndTheTripPicker() {
        // logged in, with a trip for the picker
        val mobile = "139" + (10000000..99999999).random()
        // The user is signed in before the picker is opened, since it lists that user's trips.
        signInWithCode(server, mobile)
        runBlocking {
            // Region 2 with two days gives the trip the picker shows as 新加坡2日游.
            TravelRepo.createTravel(CreateTravelPlanRequest(destinationRegionId = 2, startDate = "2030-05-01", endDate = "2030-05-02")).dataOrNull()!!
        }
        val nav = routerNavController(rule.activity)
        // the routes opened (a screen may go back on its own for an id that the backend does not know)
        val opened = mutableListOf<String?>()
        // The listener records every destination that is entered. Only the first one is compared,
        // since a screen may go back on its own afterwards.
        rule.runOnUiThread { nav.addOnDestinationChangedListener { _, destination, _ -> opened += destination.route } }
        listOf(
            "创建行程加载动画" to "createTravelLoading/{request}", "编辑路线" to "editRoute/{travelPlanId}",
            "行程设置" to "travelSetting/{tripId}", "社区作者" to "authorIndex/{userUid}",
            "景点详情(无id)" to "spotDetail/{id}/{summaryId}/{date}/{preId}", "景点详情(有id)" to "spotDetail/{id}/{summaryId}/{date}/{preId}",
            "餐饮详情（无id）" to "restaurantDetail/{id}/{summaryId}/{date}/{preId}/{sourceScreen}",
            "餐饮详情（有id）" to "restaurantDetail/{id}/{summaryId}/{date}/{preId}/{sourceScreen}",
            "酒店详情（无id）" to "hotelDetail/{hotelId}/{summaryId}/{date}/{preId}", "酒店详情（有id）" to "hotelDetail/{hotelId}/{summaryId}/{date}/{preId}",
        ).forEach { (button, route) ->
            open("routerDebug")
            // The list is cleared after the debug screen reopens, so only this button's navigation
            // is recorded.
            opened.clear()
            clickExactly(button)
            // The destination's route is its pattern with placeholders, not the filled-in path.
            assertEquals(route, opened.firstOrNull())
        }
        // my trips and community without a trip id: the picker lists the user's trips, a tap opens one
        listOf("我的行程", "社区").forEach { button ->
            open("routerDebug")
            // clickExactly is needed here because a substring match on 社区 would also hit 社区作者.
            clickExactly(button)
            waitForText("选择用户行程（测试页面）")
            waitForText("新加坡2日游")
            clickExactly("新加坡2日游")
            rule.waitUntil(5_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // The picker has closed and the chosen trip's page shows its title.
                rule.onAllNodesWithText("选择用户行程（测试页面）").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("新加坡2日游").fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    private fun clickExactly(text: String) {
        // Unlike click, this matches the whole text and taps the first matching node.
        val node = rule.onAllNodesWithText(text).onFirst()
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    @Test
    fun routerDebugOpensTheOtherTestPages() {
        open("routerDebug")
        click("mmkv log测试页面")
        waitForText("保存token")
        // The dispatcher is called on the UI thread, which takes the app back from the mmkv screen
        // to the router debug screen.
        rule.activity.onBackPressedDispatcher.let { rule.runOnUiThread { it.onBackPressed() } }
        click("三方日历")
        rule.waitForIdle()
        // The calendar shows Mon in its weekday header.
        waitForText("Mon")
    }

    @Test
    fun mmkvScreenSavesAndReadsTheToken() {
        open("mmkvLogTest")
        click("保存token")
        // The toast shows the saved token's value.
        click("获取token")
        waitForToast("test123")
    }

    @Test
    fun apiTestCodeTabChecksItsInputsThenGetsACodeAndLogsIn() {
        open("apiTest")
        // error path: no phone picked
        click("获取验证码")
        // Without a picked phone, asking for a code only shows a toast.
        waitForToast("先选个手机号码")
        click("验证码登录")
        // Logging in before a code was asked for is refused the same way.
        waitForToast("先获取验证码")
        click("13800000001")
        click("获取验证码")
        // the msgId that the code's answer carries shows, then logging in with it works
        rule.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The server must have issued a code for the number. The exact match on the bare label
            // with its trailing space must also fail, which happens once a msgId has been appended
            // to it.
            server.smsCode("13800000001") != null && rule.onAllNodesWithText("极光返回msgId ").fetchSemanticsNodes().isEmpty()
        }
        click("验证码登录")
        // The login counts as done once a user is stored.
        rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); MMKVUtils.isLogin() }
        // The screen shows the token that was just stored.
        waitForText("authToken ${MMKVUtils.getToken()}")
    }

    @Test
    fun apiTestTripAndToolTabsShowTheResultInTheDialog() {
        open("apiTest")
        click("行程计划")
        // The 地区列表 button is tapped directly, without the scroll that click tries.
        rule.onNodeWithText("地区列表").performClick()
        waitForText("新加坡")
        click("工具类")
        click("枚举类集合")
        // 公交地铁 is one of the enum values that the tool call returns.
        waitForText("公交地铁")
    }

    @Test
    fun swipeCardCalendarScreenshotAndDeepLinkScreens() {
        open("test")
        // Each route is opened directly and recognised by a text that only its screen shows.
        waitForText("这是卡片内容")
        open("deepLinkTest/42")
        // The id in the route, 42, shows up on the screen.
        waitForText("传递进来的id 42")
        open("kalenderTest")
        waitForText("Mon")
    }

    @Test
    fun screenshotScreenCapturesAndSaves() {
        // The permission is granted before the screen opens, so the save can write the picture.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        open("testScreenShot")
        click("生成")
        waitForText("保存到相册")
        click("保存到相册")
        // Only the start of the toast is compared, since it has more after that.
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast()?.startsWith("图片保存成功") == true }
    }
}
