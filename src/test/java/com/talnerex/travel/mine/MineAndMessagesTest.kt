package com.talnerex.travel.mine

import android.content.Intent
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.test.core.app.ApplicationProvider
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.talnerex.travel.MainActivity
import com.talnerex.travel.data.model.User
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.stub.server.Message
import com.talnerex.travel.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine tab and the screens it opens, driven from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineAndMessagesTest {
    private val server = BackendServer.startForApp()
    private val backend = server.backend
    private lateinit var me: com.talnerex.travel.stub.server.User

    /** A user logged in before the app starts (privacy accepted, intro seen); Test methods may drop it. */
    private val loggedIn = object : ExternalResource() {
        override fun before() {
            MMKVUtils.saveAcceptPrivacy()
            MMKVUtils.saveHasShowIntro(true)
            val mobile = "139" + (10000000..99999999).random()
            me = synchronized(backend) { backend.login(backend.userByMobile(mobile)) }
            MMKVUtils.saveUser(User(id = me.id, uid = me.uid, userId = me.userId, name = me.name, portrait = me.portrait, mobile = mobile, token = me.token))
            MMKVUtils.saveToken(me.token)
        }
    }
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(loggedIn).around(rule)

    private fun waitText(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitText(text)
        rule.onAllNodesWithText(text)[0].performClick()
        rule.waitForIdle()
    }

    private fun openMine() = click("我的")

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun <T> server(block: () -> T) = synchronized(backend) { block() }

    @Test
    fun mineTabShowsTheUserHisCountsAndTheUnreadMessages() {
        server {
            backend.follows += "fan-1" to me.uid
            val plan = 77_000_001L
            backend.plans[plan] = backend.plans.values.firstOrNull() ?: return@server
        }
        val planId = server { backend.nextId() }
        server {
            backend.likes += ("a" to planId); backend.likes += ("b" to planId)
            backend.collections += listOf("a", "b", "c").map { it to planId }
            backend.messages += Message(backend.nextId(), "新消息", "m1", "新消息", me.uid, backend.now())
        }
        openMine()
        waitText(me.name!!)
        rule.onNodeWithText("粉丝").assertExists()
        waitText("1")
        waitText("消息")
    }

    @Test
    fun editProfileSavesANameAndRefusesABadOneAndAFutureBirthDate() {
        openMine()
        click("编辑资料")
        waitText("保存")
        rule.onNodeWithText(me.name!!).performTextReplacement("bad name!")
        click("保存")
        rule.waitUntil(5_000) { toast()?.startsWith("请输入正确的名字") == true }
        assertEquals(me.name, server { backend.users[me.uid]!!.name })

        click("请选择生日")
        rule.onNodeWithContentDescription("Change to next month", substring = true).performClick()
        rule.onAllNodesWithText("15")[0].performClick()
        click("确定")
        assertEquals("生日不能为未来日期", toast())
        rule.onNodeWithContentDescription("Change to previous month", substring = true).performClick()
        rule.onNodeWithContentDescription("Change to previous month", substring = true).performClick()
        rule.onAllNodesWithText("1")[0].performClick()
        click("确定")

        rule.onNodeWithText("bad name!").performTextReplacement("新名字")
        click("保存")
        rule.waitUntil(5_000) { server { backend.users[me.uid]!!.name } == "新名字" }
        assertNotNull(server { backend.users[me.uid]!!.birthDate })
        waitText("新名字")
        assertEquals("新名字", MMKVUtils.getUser()?.name)
    }
}
