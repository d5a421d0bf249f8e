/*
 * Exercises the community view of a trip through MainActivity against the backend held by
 * CommunityTestBase. It covers likes, collections, paged comments, following the author, cloning,
 * the author page, share and invite deep links and the collection list. Most tests call twoUsers,
 * so the trip belongs to one fresh account while a second account is the one signed in at launch.
 * The trip is then opened through the UI, and the backend's likes, collections, follows, comments
 * and plans are polled until they change. Every read or seeded write of the backend goes through
 * server, which holds the backend's monitor, and waitFor advances the main looper 50 ms per poll.
 */
package com.talnerex.travel.community

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.CommentRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The community trip page (MyTravelScreen in community mode), the author page and the collected trips. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityTripPageTest : CommunityTestBase() {
    private val backend = server.backend
    /**
     * A random six-digit suffix gives this test's trip a title unlikely to match any other trip on
     * the backend, so text lookups find this one.
     */
    private val title = "社区页行程" + (100000..999999).random()
    private lateinit var author: User
    private lateinit var me: User
    private var tripId = 0L

    /**
     * Falls back from a blank displayName to name, then from a blank name to mobile. If
     * displayName is null, the result is "未知用户" even when name is set. Example: displayName "" and
     * name "" give the mobile number.
     */
    private fun shownName(u: User) = u.displayName?.ifBlank { u.name?.ifBlank { u.mobile } } ?: "未知用户"
    /**
     * Gives "139" followed by eight digits: an 11-digit number, fresh on each call.
     */
    private fun fresh() = "139" + (10000000..99999999).random()
    /**
     * Holds the backend's monitor for the whole block.
     */
    private fun <T> server(block: () -> T): T = synchronized(backend) { block() }

    /** The author makes the trip (and, in [asAuthor], more); then another user signs in. */
    private fun twoUsers(asAuthor: () -> Unit = {}) {
        // Order matters: the author signs in and creates the trip, so it is theirs; me signs in
        // last and is the session the app launches with.
        author = signIn(fresh())
        tripId = trip(title)
        asAuthor()
        me = signIn(fresh())
    }

    /**
     * Fails the test after 10 seconds without the condition holding.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Only the latest toast is compared, so a toast that a later one replaces before the poll is
     * missed.
     */
    private fun waitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun click(text: String) {
        waitForText(text)
        // Clicks the first match when the text appears more than once.
        rule.onAllNodesWithText(text)[0].performClick()
    }

    private fun clickDescribed(description: String) {
        waitFor { rule.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription(description)[0].performClick()
    }

    /** Opens the trip from the community tab, as a user taps it. */
    private fun openTrip(): ActivityScenario<MainActivity> = launch().also {
        click("社区")
        // the home tab's page, beside the community's, lists the user's own trips too, so wait for the shown one
        val shown = { rule.onAllNodesWithText(title).let { all -> List(all.fetchSemanticsNodes().size) { all[it] } }.firstOrNull { it.isDisplayed() } }
        waitFor { shown() != null }
        shown()!!.performClick()
        // The author's name shows once the trip page has loaded.
        waitForText(shownName(author))
    }

    /**
     * Restricts a matcher to nodes inside a dialog window.
     */
    private fun inDialog(matcher: SemanticsMatcher) = matcher and hasAnyAncestor(isDialog())

    /** The bottom bar's buttons show their count beside the icon. */
    private fun waitForCount(description: String, count: String) =
        waitFor { rule.onAllNodes(hasContentDescription(description) and hasText(count)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun likeAndCollectToggleOnTheBackend() {
        twoUsers()
        openTrip()
        clickDescribed("喜欢")
        // The backend records a like as a (user uid, trip id) pair, so membership of that pair is
        // the check.
        waitFor { server { me.uid!! to tripId in backend.likes } }
        waitForCount("喜欢", "1")
        clickDescribed("喜欢")
        waitFor { server { me.uid!! to tripId !in backend.likes } }
        waitForCount("喜欢", "0")
        clickDescribed("收藏")
        waitFor { server { me.uid!! to tripId in backend.collections } }
        waitForCount("收藏", "1")
    }

    @Test
    fun commentsPageByTenAddAndDeleteOwn() {
        // The author posts twelve comments, numbered 1 to 12, before the viewer signs in.
        twoUsers { runBlocking { repeat(12) { CommentRepo.create(Comment(commentContent = "作者评论${it + 1}", tripPlanId = tripId)) } } }
        openTrip()
        clickDescribed("查看评论")
        waitForText("作者评论12")
        // the eleventh row is the loading row: reaching it loads the next page
        rule.onNode(inDialog(hasScrollToIndexAction())).performScrollToIndex(10)
        waitFor {
            // Index 11 fails until the second page arrives, hence runCatching and the repeat. The
            // exact text "作者评论1" does not match comments 10 to 12, because onAllNodesWithText
            // matches whole texts by default.
            runCatching { rule.onNode(inDialog(hasScrollToIndexAction())).performScrollToIndex(11) }
            rule.onAllNodesWithText("作者评论1").fetchSemanticsNodes().isNotEmpty()
        }

        // an empty comment is not sent
        click("发送")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a second, the count must still be the twelve seeded comments.
        assertEquals(12, server { backend.comments.count { it.tripPlanId == tripId } })

        rule.onNode(inDialog(hasSetTextAction())).performTextInput("我的评论")
        click("发送")
        waitFor { server { backend.comments.any { it.tripPlanId == tripId && it.commentUid == me.uid && it.commentContent == "我的评论" } } }
        // the list reloads its first page, newest first (the input, which holds the same text until then, aside)
        waitFor {
            runCatching { rule.onNode(inDialog(hasScrollToIndexAction())).performScrollToIndex(0) }
            // Excludes the input field, which may still hold the same text.
            rule.onAllNodes(hasText("我的评论") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        }
        // a long press on one's own comment asks to delete it (the dialog's card merges its texts)
        rule.onAllNodesWithText("我的评论", useUnmergedTree = true)[0].performTouchInput { longClick() }
        click("立即使用")
        // A deletion sets ifDel to 1 on the stored comment; single() also fails if there is not
        // exactly one such comment.
        waitFor { server { backend.comments.single { it.commentContent == "我的评论" && it.tripPlanId == tripId }.ifDel == 1 } }
        waitToast("删除成功")
        waitFor { rule.onAllNodesWithText("我的评论").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theBottomBarAddsACommentAndReportsARefusedEmptyOne() {
        twoUsers()
        openTrip()
        // Opens the bottom bar's comment dialog through its placeholder text.
        click("说点什么...")
        // this dialog sends an empty text too: the backend refuses it and the message shows
        click("发送")
        waitToast("评论内容不能为空")
        rule.onNode(inDialog(hasSetTextAction())).performTextInput("底栏评论")
        click("发送")
        waitFor { server { backend.comments.any { it.tripPlanId == tripId && it.commentContent == "底栏评论" } } }
        waitToast("发送成功")
        // the dialog closes once the comment is sent
        waitFor { rule.onAllNodes(inDialog(hasSetTextAction())).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun followTheAuthorFromTheTopBar() {
        twoUsers()
        openTrip()
        click("关注")
        waitFor { server { me.uid!! to author.uid!! in backend.follows } }
        // The button's text changes after following, so the second click unfollows.
        click("已关注")
        waitFor { server { me.uid!! to author.uid!! !in backend.follows } }
        waitForText("关注")
    }

    @Test
    fun cloneCopiesTheTripForTheViewer() {
        twoUsers()
        openTrip()
        // the clone button is the page's only floating button without a label on the left
        waitFor { buttonsWithoutLabel().isNotEmpty() }
        // The matcher compares ids and re-reads the unlabeled buttons on each check, choosing the
        // one with the smallest left edge.
        rule.onNode(SemanticsMatcher("clone") { it.id == buttonsWithoutLabel().minBy { n -> n.boundsInRoot.left }.id }).performClick()
        // The clone shows up as a plan owned by the viewer with the same title.
        waitFor { server { backend.plans.values.any { it.summary.uid == me.uid && it.summary.title == title } } }
        waitToast("复制保存")
        // and the page closes back to the community tab
        waitForText("搜索行程")
    }

    /**
     * Role-Button nodes with neither a text nor a content description.
     */
    private fun buttonsWithoutLabel() = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        .fetchSemanticsNodes().filter {
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }

    @Test
    fun authorPageShowsTheFollowStatusFollowsAndListsTheAuthorsTrips() {
        twoUsers()
        // The follow is seeded before the page opens, so the author page starts in the followed
        // state.
        server { backend.follows += me.uid!! to author.uid!! }
        openTrip()
        click(shownName(author))
        waitForText("作者主页")
        waitForText(title)
        click("已关注")
        waitFor { server { me.uid!! to author.uid!! !in backend.follows } }
        click("关注")
        waitFor { server { me.uid!! to author.uid!! in backend.follows } }
        waitForText("已关注")
    }

    @Test
    fun onesOwnAuthorPageRefusesToFollow() {
        // Only one account signs in, so the viewer is the trip's author.
        author = signIn(fresh())
        tripId = trip(title)
        openTrip()
        click(shownName(author))
        click("关注")
        waitToast("不能关注自己")
    }

    @Test
    fun theShareDeepLinkOpensTheCommunityTripPage() {
        twoUsers()
        deepLink("share")
        waitForText(shownName(author))
        // the community page's bottom bar
        waitForText("说点什么...")
    }

    @Test
    fun theInviteLinkAsksToJoinAndJoiningAddsTheUser() {
        twoUsers()
        deepLink("invite")
        waitForText("是否加入行程")
        click("接受")
        waitFor { server { me.uid in backend.plans[tripId]!!.memberUids } }
        waitToast("加入成功")
    }

    /**
     * Builds a VIEW intent for trip/<type>/<tripId>; setPackage limits resolution to the app
     * itself.
     */
    private fun deepLink(type: String) = launch(
        Intent(Intent.ACTION_VIEW, Uri.parse("tripapp://www.tripapp.example/trip/$type/$tripId"))
            .setPackage(ApplicationProvider.getApplicationContext<YingTuTravelApplication>().packageName)
    )

    @Test
    fun aCollectedTripIsListedUnderMyCollection() {
        twoUsers()
        // The collection is seeded directly on the backend, so only the listing screen is
        // exercised.
        server { backend.collections += me.uid!! to tripId }
        launch()
        click("我的")
        click("我的收藏")
        waitForText("收藏列表")
        waitForText(title)
    }
}
