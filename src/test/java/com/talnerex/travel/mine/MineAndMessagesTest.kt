/*
 * Drives the mine tab and the screens it opens (account security, version info, profile editing,
 * feedback, messages) by launching MainActivity under Robolectric and seeding or reading
 * BackendServer's backend directly. Each test instance creates a fresh user with a random mobile
 * and logs it in on the backend; launch then stores that user and token in MMKV before the app
 * starts, so the app begins signed in. Every backend read and write goes through
 * synchronized(backend), the same lock that was taken to create the user. Each wait advances the
 * main looper's clock by 50 ms per poll so that delayed coroutine work moves forward.
 */
package com.talnerex.travel.mine

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.User
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.stub.server.Message
import com.talnerex.travel.stub.server.Plan
import com.talnerex.travel.stub.server.Summary
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.prepareConsentedStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The mine tab and the screens it opens, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineAndMessagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = BackendServer.startForApp()
    private val backend = server.backend
    private val app = ApplicationProvider.getApplicationContext<YingTuTravelApplication>()
    /**
     * The range holds only 8-digit numbers, so the result is always 11 digits, for example 139 +
     * 12345678 = 13912345678.
     */
    private val mobile = "139" + (10000000..99999999).random()
    /**
     * Logging the user in on the backend yields the record whose token and ids launch copies into
     * MMKV.
     */
    private val me = synchronized(backend) { backend.login(backend.userByMobile(mobile)) }

    /** Starts the app with consent and intro stored, logged in as [me] unless [loggedIn] is false. */
    private fun launch(loggedIn: Boolean = true, intent: Intent? = null): ActivityScenario<MainActivity> {
        if (loggedIn) {
            // The mobile comes from the field, not from me, because the tests assert against that
            // exact string.
            MMKVUtils.saveUser(User(id = me.id, uid = me.uid, userId = me.userId, name = me.name, portrait = me.portrait, mobile = mobile))
            MMKVUtils.saveToken(me.token)
        }
        prepareConsentedStart(app)
        // The intent form is used for the deep-link test; otherwise the default launcher start is
        // used.
        return if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    }

    private fun openMine() = launch().also { click("我的") }

    /** Waits while letting the main looper's clock run (view-model coroutines post their delays there). */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Unlike a plain idle, idleFor moves the clock by 50 ms on each poll, so coroutine delays
        // actually elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun waitText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        // Waiting first is needed because indexing [0] fails when no node with the text exists
        // yet.
        waitText(text)
        rule.onAllNodesWithText(text)[0].performClick()
        rule.waitForIdle()
    }

    private fun waitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun <T> server(block: () -> T): T = synchronized(backend) { block() }

    private fun message(text: String) = server {
        // The new id serves both as the message id and, as a string, as its third field, and the
        // message is addressed to me.uid so it reaches this user.
        backend.nextId().let { backend.messages += Message(it, text, it.toString(), text, me.uid, backend.now()) }
    }

    @Test
    fun mineTabShowsNamePortraitCountsAndUnreadMessages() {
        // Seeds 1 fan, 2 likes and 3 collections on one plan, and the repeat below adds 4
        // messages, so each count from 1 to 4 appears exactly once.
        server {
            val plan = backend.nextId()
            backend.plans[plan] = Plan(Summary(id = plan, uid = me.uid, title = "行程"))
            backend.follows += "fan" to me.uid
            backend.likes += listOf("a", "b").map { it to plan }
            backend.collections += listOf("a", "b", "c").map { it to plan }
        }
        repeat(4) { message("消息$it") }
        openMine()
        waitText(me.name!!)
        listOf("粉丝", "获赞", "被收藏", "1", "2", "3", "4").forEach(::waitText)
        rule.onNodeWithContentDescription("portrait").assertExists()
    }

    @Test
    fun loggedOutMineTabLeadsToLogin() {
        launch(loggedIn = false)
        click("我的")
        waitText("登录")
        // the home page's own login button stays composed beside the pager's current page
        rule.onAllNodesWithText("登录").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        waitText("手机号登录")
    }

    @Test
    fun accountSecurityShowsTheBindingsAndLogsOutAfterConfirming() {
        openMine()
        click("账号与安全")
        waitText(mobile)
        // The fresh user has only a mobile, so exactly two bindings read as unbound.
        assertEquals(2, rule.onAllNodesWithText("未绑定").fetchSemanticsNodes().size)
        click("退出登录")
        waitText("确认要退出登录吗？")
        // The confirmation dialog's confirm button carries this label.
        click("立即使用")
        waitFor { !MMKVUtils.isLogin() }
        // Logging out also removes the token from the backend.
        assertFalse(server { me.token in backend.tokens })
        waitText("登录")
    }

    @Test
    fun closingTheAccountAsksFirstThenDeletesIt() {
        openMine()
        click("账号与安全")
        waitText("注销账号")
        // Index 1 skips the first node carrying the same text and taps the second.
        rule.onAllNodesWithText("注销账号")[1].performClick()
        waitText("确认要注销账号吗？")
        click("立即使用")
        waitFor { server { me.uid !in backend.users } }
        waitFor { !MMKVUtils.isLogin() }
    }

    @Test
    fun versionInfoOpensThePrivacyPageInTheWebView() {
        openMine()
        click("版本信息")
        waitText("行迹 V1.0.0")
        click("隐私协议")
        // Waiting for the version page's other link to disappear ensures that the next match is
        // the web page's title, not the link that was just tapped.
        waitFor { rule.onAllNodesWithText("用户协议").fetchSemanticsNodes().isEmpty() }
        waitText("隐私协议")
    }

    /**
     * Digits are read month, day, year: "03042001" is saved as 2001-03-04, and "01012100" is a
     * date in 2100, which is in the future.
     */
    private fun typeDate(digits: String) = rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement(digits)

    @Test
    fun editProfileSavesNameAndBirthDateButRefusesABadNameAndAFutureDate() {
        openMine()
        click("编辑资料")
        waitText("保存")
        // The only text field on the edit screen before the date dialog opens; the same node is
        // reused for the valid name later.
        val name = rule.onNode(hasSetTextAction())
        name.performTextReplacement("bad name!")
        click("保存")
        waitToast("请输入正确的名字,只能输入字母、数字、汉字，长度不超过20")
        // The refused name never reaches the backend.
        assertEquals(me.name, server { backend.users[me.uid]!!.name })

        click("请选择生日")
        rule.onNodeWithContentDescription("Switch to text input mode").performClick()
        typeDate("01012100")
        click("确定")
        waitToast("生日不能为未来日期")
        typeDate("03042001")
        click("确定")
        // The birthday placeholder disappears once a date has been accepted.
        waitFor { rule.onAllNodesWithText("请选择生日").fetchSemanticsNodes().isEmpty() }

        name.performTextReplacement("新名字")
        click("保存")
        waitToast("保存成功")
        assertEquals("新名字", server { backend.users[me.uid]!!.name })
        assertEquals("2001-03-04", server { backend.users[me.uid]!!.birthDate })
        // The saved name is also written to the local user store.
        assertEquals("新名字", MMKVUtils.getUser()?.name)
        waitText("新名字")
    }

    /** The selector ignores a second open within 600 ms of the last (by SystemClock, which tests rewind). */
    private fun pictureSelectorIdle() =
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

    /** Taps the add tile; the gallery hands back one picture through the selector's result listener. */
    private fun pick(scenario: ActivityScenario<MainActivity>, tiles: SemanticsMatcher) {
        pictureSelectorIdle()
        // The last tile is the add tile, since pictures come before it.
        rule.onAllNodes(tiles).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        // The selector activity is only recorded, never run; its result is injected through the
        // listener below.
        scenario.onActivity { assertTrue(shadowOf(it).nextStartedActivity.component!!.className.contains("PictureSelector")) }
        val picture = File.createTempFile("pick", ".png", app.cacheDir).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        rule.runOnUiThread {
            SelectorProviders.getInstance().selectorConfig.onResultCallListener
                .onResult(arrayListOf(LocalMedia().apply { path = picture.path; realPath = picture.path }))
        }
        // Two tiles means one picture plus the add tile.
        waitFor { rule.onAllNodes(tiles).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun feedbackWithAPictureIsUploadedAndSent() {
        val scenario = openMine()
        click("联系我们")
        click("提交反馈")
        waitToast("提交内容不能为空")

        rule.onNode(hasSetTextAction()).performTextInput("地图打不开")
        // Tiles are the clickable nodes inside the scrollable picture row.
        val tiles = hasClickAction() and hasAnyAncestor(hasScrollAction())
        pick(scenario, tiles)
        pictureSelectorIdle()
        // Tapping an existing picture also starts the selector activity.
        rule.onAllNodes(tiles)[0].performClick()
        scenario.onActivity { assertTrue(shadowOf(it).nextStartedActivity.component!!.className.contains("PictureSelector")) }
        // A long press asks for confirmation before deleting; after it, only the add tile is left.
        rule.onAllNodes(tiles)[0].performTouchInput { longClick() }
        waitText("确定要删除该图片吗？")
        click("立即使用")
        waitFor { rule.onAllNodes(tiles).fetchSemanticsNodes().size == 1 }
        // Picking again leaves exactly one picture to submit.
        pick(scenario, tiles)

        click("提交反馈")
        waitToast("反馈成功")
        // single fails if this user sent no feedback or more than one.
        val sent = server { backend.feedback.single { it.uid == me.uid } }
        assertEquals("地图打不开", sent.content)
        assertEquals(1, sent.fileList.size)
    }

    @Test
    fun messagesPageReadOneReadAllAndRefreshOnAPush() {
        repeat(25) { message("消息${it + 1}") }
        openMine()
        waitText("25")
        click("消息")
        waitText("消息25")
        waitText("20")
        // 消息25 down to 消息6 are the first 20 shown; scrolling to 消息6 reaches the end of that page
        // and loads the rest, so 消息1 can then be reached and the count shows 25.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("消息6"))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("消息1"))
        waitText("25")

        rule.onNode(hasScrollAction()).performScrollToNode(hasText("消息25"))
        click("消息25")
        // Opening a message marks it read on the backend (status 1), and the unread count drops to
        // 24.
        waitFor { server { backend.messages.single { it.uid == me.uid && it.msg == "消息25" }.status } == 1 }
        waitText("24")
        // Tapping the unread count marks every message read.
        click("24")
        waitFor { server { backend.messages.filter { it.uid == me.uid }.all { it.status == 1 } } }

        message("新的推送消息")
        // A broadcast with JPush's received-message action, limited to the app's package, makes
        // the open messages page reload.
        app.sendBroadcast(Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.packageName).putExtra("message", "1"))
        waitText("新的推送消息")
    }

    @Test
    fun theMessageDeepLinkOpensTheMessages() {
        message("深层链接消息")
        // This URI opens the messages page directly from launch.
        launch(intent = Intent(Intent.ACTION_VIEW, Uri.parse("tripapp://www.tripapp.example/message")).setPackage(app.packageName))
        waitText("深层链接消息")
    }
}
