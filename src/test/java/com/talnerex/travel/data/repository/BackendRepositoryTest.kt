/*
 * Calls the app's repositories (UserRepo, TravelRepo) directly against the BackendServer, with no
 * UI, covering login by SMS code, trip creation and read-back, and the answers to missing or
 * unknown tokens. @Before clears the stored user information, so each test starts logged out.
 * logIn goes through signInWithCode, which leaves a stored user and token behind, and later
 * repository calls rely on that stored token.
 */
package com.talnerex.travel.data.repository

import com.talnerex.travel.data.model.User
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.signInWithCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's repositories against the backend stand-in, which the app reaches through travel.baseUrl. */
@RunWith(RobolectricTestRunner::class)
class BackendRepositoryTest {
    private val server = BackendServer.startForApp()

    @Before
    fun logOut() = MMKVUtils.clearAllUserInfo()

    private fun logIn(mobile: String): User = signInWithCode(server, mobile)

    private fun chengdu(start: String, end: String) = CreateTravelPlanRequest(
        destinationRegionId = 5, destinationRegionName = "成都", startDate = start, endDate = end, persons = 2,
    )

    @Test
    fun loginByCodeEndsWithAStoredUserAndToken() = runBlocking {
        val msgId = UserRepo.getCode("13800138000").dataOrNull()!!
        // Picks a code sure to differ from the one the server issued: 111111 if the server sent
        // 000000, otherwise 000000.
        val wrong = if (server.smsCode("13800138000") == "000000") "111111" else "000000"
        // The wrong code must not succeed, and only the status code is compared.
        assertNotEquals(200, UserRepo.validCodeLogin(msgId, wrong).code)

        val user = logIn("13800138000")
        // A successful login stores both the user and the token through MMKVUtils.
        assertEquals(user.uid, MMKVUtils.getUser()?.uid)
        assertEquals(user.token, MMKVUtils.getToken())
        assertTrue(MMKVUtils.isLogin())
        // the stored token is the caller's identity: the own profile comes back with its number
        assertEquals("13800138000", UserRepo.getUserDetail(user.uid!!).dataOrNull()?.mobile)
    }

    @Test
    fun aCreatedTripReadsBackWithItsDays() = runBlocking {
        logIn("13800138001")
        // The first !! fails the test if the create call returns no body.
        val created = TravelRepo.createTravel(chengdu("2030-05-01", "2030-05-03")).dataOrNull()!!
        val id = created.travelPlanSummaryInfo!!.id!!

        val plan = TravelRepo.query(id).dataOrNull()!!
        assertEquals("成都", plan.travelPlanSummaryInfo?.destinationRegionName)
        // The creator reads the plan back with 我创建 as the relation.
        assertEquals("我创建", plan.userOperation)
        val days = plan.travelPlanDailyInfoList!!
        // A span of three dates gives three daily entries, with both ends included.
        assertEquals(listOf("2030-05-01", "2030-05-02", "2030-05-03"), days.map { it.date })
        // There is one location summary per day.
        assertEquals(days.size, plan.locationSummaryList.size)
        val nodes = days.flatMap { it.travelPlanDetailList.orEmpty() }
        // Every day has at least one node.
        assertTrue(days.all { !it.travelPlanDetailList.isNullOrEmpty() })
        // Each node names exactly one thing, either a scenic spot or a restaurant, never both and
        // never neither.
        assertTrue(nodes.all { n -> listOfNotNull(n.scenicSpotInfo?.name, n.restaurantInfo?.name).size == 1 })
        // Every restaurant chosen belongs to region 5, the destination asked for.
        assertTrue(nodes.mapNotNull { it.restaurantInfo?.regionId }.all { it == 5L })
        // A single day's query returns as many nodes as that day had in the full plan.
        assertEquals(days[0].travelPlanDetailList!!.size, TravelRepo.travelDaily(id, "2030-05-01").dataOrNull()?.travelPlanDetailList?.size)
    }

    @Test
    fun aCallWithoutATokenIsAnswered401AndAnUnknownTokenLogsOut() = runBlocking {
        // Nothing is logged in after @Before, so the request carries no token and is answered 401.
        assertEquals(401, TravelRepo.createTravel(chengdu("2030-05-01", "2030-05-02")).code)

        // A token that the server never issued also gets a 401.
        MMKVUtils.saveToken("not-issued-by-the-server")
        assertEquals(401, TravelRepo.createTravel(chengdu("2030-05-01", "2030-05-02")).code)
        // The logout that follows a 401 is polled rather than expected at once. The test checks
        // every 10 ms for up to 5 s.
        val deadline = System.currentTimeMillis() + 5_000
        while (MMKVUtils.isLogin() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(MMKVUtils.isLogin())
    }
}
