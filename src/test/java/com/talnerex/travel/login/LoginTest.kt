/*
 * Plays each login path end to end on MainActivity under Robolectric, reading SMS codes, WeChat
 * codes and QQ tokens from BackendServer so that real values flow through the app. Every wait goes
 * through rule.waitUntil while idling the main looper, so a test runs in a fixed order: launch,
 * act, wait for text or a toast, then check. WeChat and QQ are played by registering their
 * packages in the shadow package manager and feeding their answers back into the app by hand. A
 * new third-party account ends in bindPhone, and every successful path ends in assertLoggedInAs,
 * which checks the stored user, the token and the push alias.
 */
package com.talnerex.travel.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.jpush.android.api.JPushInterface
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.wxapi.WXEntryActivity
import com.talnerex.travel.prepareConsentedStart
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Login from the app's start: phone and SMS code, WeChat, QQ, one-key, bind phone; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    /**
     * An empty rule because ActivityScenario launches the activity; the rule only finds and drives
     * the Compose content that activity shows.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * A field initializer, so the server is started for each test instance before any launch.
     */
    private val server = BackendServer.startForApp()
    private val app = ApplicationProvider.getApplicationContext<YingTuTravelApplication>()

    /** A start with consent and intro stored (the Application then starts the SDKs), on the home tab. */
    private fun launch(): ActivityScenario<MainActivity> {
        prepareConsentedStart(app)
        // Waiting for the home text means callers can click home's buttons as soon as this
        // returns.
        return ActivityScenario.launch(MainActivity::class.java).also { waitForText("你的下一个旅程") }
    }

    /** Home's login button: without a SIM the one-key login is unavailable, so the login screen opens. */
    private fun openLoginScreen(): ActivityScenario<MainActivity> = launch().also {
        rule.onAllNodesWithText("登录")[0].performClick()
        waitForText("手机号登录")
    }

    /** Waits while running the main looper: view-model work and toasts are posted to it, which the rule does not run. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // idle() runs only tasks that are already due; it does not move the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * fetchSemanticsNodes returns an empty list instead of failing, which makes it usable as a
     * polling condition.
     */
    private fun waitForText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Only the latest toast counts, so a later toast hides an earlier match.
     */
    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Counts text fields in composition order: on the code screen each digit box is its own field,
     * and on the bind screen 0 is the number and 1 is the code.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    /**
     * Registers the package with a launcher activity, so queries for the package and for its main
     * activity resolve as they would on a device with it installed.
     */
    private fun installApp(packageName: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { this.packageName = packageName })
        val main = ComponentName(packageName, "$packageName.LauncherActivity")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Types the number, agrees through the sheet that a first tap shows, and asks for the code. */
    private fun requestCodeFor(mobile: String) {
        field(0).performTextInput(mobile)
        rule.onNodeWithText("获取验证码").performClick()
        waitForText("服务协议和隐私政策")
        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("获取验证码").performClick()
        waitForText("输入验证码")
        // Waits until the server holds a code for this number, so callers can read it straight
        // away.
        waitFor { server.smsCode(mobile) != null }
    }

    /**
     * Puts one character in each box; for example "123456" puts "1" in field 0 and "6" in field 5.
     */
    private fun typeCode(code: String) = code.forEachIndexed { i, c -> field(i).performTextInput(c.toString()) }

    private fun assertLoggedInAs(mobile: String) {
        // Polls because saving the login happens in view-model work that is posted to the main
        // looper.
        waitFor { MMKVUtils.isLogin() }
        val user = MMKVUtils.getUser()!!
        assertEquals(mobile, user.mobile)
        assertEquals(user.token, MMKVUtils.getToken())
        // The alias matching the uid shows that the push alias was set after login.
        waitFor { JPushInterface.alias == user.uid }
    }

    /** Binds a phone on the bind screen (code, countdown, bind) and lands on main. */
    private fun bindPhone(mobile: String) {
        waitForText("绑定手机号")
        field(0).performTextInput(mobile)
        rule.onNodeWithText("获取验证码").performClick()
        // The countdown only appears once a send has been triggered.
        waitForText("60s")
        waitFor { server.smsCode(mobile) != null }
        // The wait just above guarantees that a code exists before it is read with !!.
        field(1).performTextInput(server.smsCode(mobile)!!)
        rule.onNodeWithText("绑定").performClick()
        assertLoggedInAs(mobile)
        waitForText("首页")
    }

    @Test
    fun phoneAndSmsCodeLogIn() {
        openLoginScreen()
        requestCodeFor("13800138000")
        // The middle four digits are masked: 13800138000 shows as 138****8000.
        rule.onNodeWithText("短信验证码已发送至 +86 138****8000").assertExists()
        // the code was asked for on entry: 60 s countdown, then resend
        waitForText("60s")
        // mainClock drives Compose time; 61 s passes the end of the 60 s countdown, so the resend
        // button replaces it.
        rule.mainClock.advanceTimeBy(61_000)
        waitForText("重新获取")
        // The first code is kept so that the wait at the end of this block can confirm that the
        // resend produced a different code.
        val first = server.smsCode("13800138000")
        rule.onNodeWithText("重新获取").performClick()
        waitForText("60s")
        waitFor { server.smsCode("13800138000") != first }

        typeCode(server.smsCode("13800138000")!!)
        rule.onNodeWithText("登录").performClick()
        assertLoggedInAs("13800138000")
        waitForText("首页")
    }

    @Test
    fun thePhoneNeedsTheAgreementAndTheRightForm() {
        openLoginScreen()
        rule.onNodeWithText("获取验证码").performClick()
        waitForText("服务协议和隐私政策")
        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("获取验证码").performClick()
        // With the agreement accepted, an empty number is rejected by a toast before any request
        // is made.
        waitForToast("手机号码不能为空")
        // Ten digits starting with 2 fails the format check, and the screen stays on phone login.
        field(0).performTextInput("2380013800")
        rule.onNodeWithText("获取验证码").performClick()
        waitForToast("手机号码格式不正确")
        rule.onNodeWithText("手机号登录").assertExists()
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        openLoginScreen()
        requestCodeFor("13800138001")
        // Picks a code that differs from the real one: if the server sent 111111 it types 222222,
        // otherwise 111111.
        val wrong = if (server.smsCode("13800138001") == "111111") "222222" else "111111"
        typeCode(wrong)
        rule.onNodeWithText("登录").performClick()
        waitForToast("验证码错误")
        rule.onNodeWithText("输入验证码").assertExists()
        // A refused code leaves nothing stored.
        assertFalse(MMKVUtils.isLogin())
    }

    @Test
    fun weChatLoginOfANewAccountBindsAPhoneThenOpensMain() {
        openLoginScreen()
        installApp("com.tencent.mm")
        rule.onNodeWithContentDescription("微信登录").performClick()
        // the auth request went to WeChat
        val request = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", request.component?.packageName)
        // Rebuilding SendAuth.Req from the extras checks the scope the app asked WeChat for.
        assertEquals("snsapi_userinfo", SendAuth.Req(request.extras).scope)
        // playing WeChat: it answers the auth request through the SDK's channel to the app's WXEntryActivity
        val resp = SendAuth.Resp().apply { errCode = 0; code = server.wechatCode("wx-union-1"); state = "wechat_login" }
        // The response goes into the bundle together with the token key that the SDK's channel
        // puts on its messages.
        val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", ConstantsAPI.Token.WX_TOKEN_VALUE_MSG) }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            this.bundle = bundle
        })
        // Robolectric only records the start, so the test takes the intent and builds
        // WXEntryActivity itself.
        val delivered = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, delivered.component?.className)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, delivered).setup().get()
        // WXEntryActivity finishes as soon as it has handed the response on.
        assertTrue(entry.isFinishing)
        // the account has no phone yet: the server answers 402, and bind phone opens
        bindPhone("13800138002")
    }

    @Test
    fun qqLoginOfANewAccountBindsAPhoneThenOpensMain() {
        val scenario = openLoginScreen()
        installApp("com.tencent.mobileqq")
        rule.onNodeWithContentDescription("QQ登录").performClick()
        // playing QQ: its answer comes back as the activity result 11101
        scenario.onActivity {
            // The request intent carries the request code that receiveResult needs to route the
            // answer.
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals("com.tencent.mobileqq", request.intent.component?.packageName)
            val answer = JSONObject().put("access_token", server.qqAccessToken("qq-open-1"))
                .put("expires_in", "7776000").put("openid", "qq-open-1")
            // Delivers onActivityResult with RESULT_OK and the JSON answer under key_response, as
            // QQ would return it.
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("key_response", answer.toString()))
        }
        bindPhone("13800138003")
    }

    @Test
    fun oneKeyLoginWithTheSimsNumber() {
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A ready SIM with a line number makes one-key login available, so home's login button
        // logs in directly with no login screen shown.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(telephony).setLine1Number("13800138004")
        launch()
        rule.onAllNodesWithText("登录")[0].performClick()
        assertLoggedInAs("13800138004")
    }
}
