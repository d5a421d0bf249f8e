/*
 * Checks the rules every backend call relies on, using a MockWebServer and a UserApi built on
 * NetworkModule's OkHttp client. Responses go through handleStringToTargetClass, and the test
 * expects each one back as an envelope of code, message and data. It also checks that the client
 * adds the query parameters and the token header, and that a 401 envelope clears the stored login.
 * setUp starts the server and builds a fresh UserApi on its root URL, and tearDown shuts the
 * server down. Queued answers are served in request order, so each enqueue must come before the
 * call it answers.
 */
package com.talnerex.travel.network

import com.talnerex.travel.data.model.User
import com.talnerex.travel.network.api.UserApi
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The rules every backend call rests on: the envelope, the request decoration and a 401 logging out. */
@RunWith(RobolectricTestRunner::class)
class NetworkFoundationTest {
    private val server = MockWebServer()
    private lateinit var api: UserApi

    @Before
    fun setUp() {
        server.start()
        // The Retrofit instance takes NetworkModule's client, so the path prefix, parameters and
        // header checked below come from that client's setup and not from this test.
        api = Retrofit.Builder().baseUrl(server.url("/")).client(NetworkModule.provideOkHttpClient()).build()
            .create(UserApi::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one response carrying the given body; MockResponse's default status is 200.
     */
    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    @Test
    fun envelopeGivesDataOnSuccessTheMessageOnAnErrorCodeAndCode500WithoutABody() = runBlocking {
        answer("""{"code":200,"message":"ok","data":{"uid":"u1","token":"t1","display_name":"Li"}}""")
        val ok = handleStringToTargetClass(api.validCodeLogin("m1", "123456"), User::class.java)
        assertTrue(ok.isSucceeded)
        assertEquals("t1", ok.dataOrNull()?.token)
        assertEquals("Li", ok.data?.displayName)

        answer("""{"code":40001,"message":"验证码错误","data":null}""")
        val error = handleStringToTargetClass(api.validCodeLogin("m1", "000000"), User::class.java)
        assertEquals(40001, error.code)
        assertEquals("验证码错误", error.message)
        assertNull(error.dataOrNull())

        // A 502 with no body: the test expects the envelope to report code 500 with the empty-data
        // message rather than the HTTP status.
        server.enqueue(MockResponse().setResponseCode(502))
        val empty = handleStringToTargetClass(api.getCode("13800000000"), String::class.java)
        assertEquals(500, empty.code)
        assertEquals("服务器响应数据为空", empty.message)
    }

    @Test
    fun requestsGetTheApiPrefixPlatformAndClientIdAndTheTokenOnlyWhenLoggedIn() = runBlocking {
        answer("""{"code":200,"message":"ok","data":"m1"}""")
        assertEquals("m1", handleStringToTargetClass(api.getCode("13800000000"), String::class.java).data)
        // takeRequest blocks until a request arrives and returns requests in arrival order, so
        // this is the getCode call just made.
        val loggedOut = server.takeRequest()
        assertEquals("POST", loggedOut.method)
        // The base URL is the server root, so the expected path carries the /api prefix the test
        // name asks for.
        assertEquals("/api/user/getCode", loggedOut.requestUrl!!.encodedPath)
        assertEquals("13800000000", loggedOut.requestUrl!!.queryParameter("mobile"))
        assertEquals("1", loggedOut.requestUrl!!.queryParameter("platform"))
        assertEquals("android", loggedOut.requestUrl!!.queryParameter("clientId"))
        assertNull(loggedOut.getHeader("authToken"))

        // The saved token stays in MMKVUtils, so from here on requests are expected to carry it in
        // the authToken header.
        MMKVUtils.saveToken("tok-1")
        answer("""{"code":200,"message":"ok","data":"m2"}""")
        api.getCode("13800000000")
        assertEquals("tok-1", server.takeRequest().getHeader("authToken"))
    }

    @Test
    fun a401AnswerLogsTheUserOut() = runBlocking {
        MMKVUtils.saveUser(User(uid = "u1", mobile = "13800000000"))
        MMKVUtils.saveToken("tok-1")
        assertEquals("u1", MMKVUtils.getUser()?.uid)

        answer("""{"code":401,"message":"登录已过期","data":null}""")
        assertEquals(401, handleStringToTargetClass(api.getUserDetail("u1"), User::class.java).code)

        // The logout may land after the call has returned, so the login state is polled in 10 ms
        // steps for up to 5 seconds; a single check right after the call could run before the
        // logout.
        val deadline = System.currentTimeMillis() + 5_000
        while (MMKVUtils.isLogin() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(MMKVUtils.isLogin())
        assertNull(MMKVUtils.getUser())
    }
}
