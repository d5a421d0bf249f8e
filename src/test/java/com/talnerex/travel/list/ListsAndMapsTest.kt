package com.talnerex.travel.list

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.navigation.core.directions.StraightLineRouter
import com.talnerex.travel.MainActivity
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.Location
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.global.GlobalLocationManager
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.routerNavController
import com.talnerex.travel.stub.server.BackendServer
import com.talnerex.travel.test.navi.turnbyturn.TurnByTurnExperienceActivity
import com.talnerex.travel.ui.screen.travel.formatSeconds
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.utils.NavigationJumpUtils
import com.talnerex.travel.prepareConsentedStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * The trip-day lists (spots, restaurants, hotels), a map detail, the flight list, the trip map, the
 * navigation preview and the map test screens, reached from MainActivity the way the app reaches
 * them (a trip's day panel, the trip detail, the router debug screen), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class ListsAndMapsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val server = BackendServer.startForApp()
    private val backend = server.backend
    private val app = ApplicationProvider.getApplicationContext<YingTuTravelApplication>()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** The requests the app sends, as its OkHttp logging interceptor writes them (the logger held: JUL keeps it weakly). */
    private val requests = mutableListOf<String>()
    private val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")

    /**
     * Starts the app as a fresh user with a two-day trip to Singapore (region 2) and opens the trip
     * from the home grid. Day 1 holds 滨海湾花园, 珍宝海鲜, 圣淘沙名胜世界 and 松发肉骨茶.
     */
    private fun openTrip(): Long {
        val mobile = "139" + (10000000..99999999).random()
        val me = synchronized(backend) { backend.login(backend.userByMobile(mobile)) }
        MMKVUtils.saveUser(User(id = me.id, uid = me.uid, userId = me.userId, name = me.name, portrait = me.portrait, mobile = mobile))
        MMKVUtils.saveToken(me.token)
        val id = runBlocking {
            TravelRepo.createTravel(CreateTravelPlanRequest(destinationRegionId = 2, startDate = "2030-05-01", endDate = "2030-05-02"))
                .dataOrNull()!!.travelPlanSummaryInfo!!.id!!
        }
        launch()
        scrollTo("新加坡2日游")
        click("新加坡2日游")
        waitForText("行程")
        return id
    }

    private fun launch() {
        // the device is in Singapore (another test may have left a fix elsewhere)
        GlobalLocationManager.lng = 103.8003070
        GlobalLocationManager.lat = 1.3147750
        prepareConsentedStart(app)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Scrolls whichever list holds [text] to it. */
    private fun scrollTo(text: String) = waitFor {
        val lists = rule.onAllNodes(hasScrollAction())
        (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
    }

    /** Scrolls the open day panel to its end (its list reaches below the screen) and opens its add menu. */
    private fun openAddMenu() {
        waitForText("添加规划")
        rule.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText("添加规划"))).let { it[it.fetchSemanticsNodes().size - 1] }
            .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 5000f) }
        tap(rule.onNode(hasClickAction() and hasAnyDescendant(hasContentDescription("添加规划")), useUnmergedTree = true))
    }

    /** Opens day 1's panel of the open trip and picks [kind] ("景点", "餐饮", "住宿") in its add menu. */
    private fun addToDayOne(kind: String) {
        click("行程")
        click("DAY 1")
        openAddMenu()
        click(kind)
    }

    /** The (type, resource id) pairs of a day of the trip on the backend. */
    private fun day(tripId: Long, index: Int) =
        synchronized(backend) { backend.plans[tripId]!!.days[index].nodes.map { it.resourceType to it.resourceId } }

    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(text: String) = waitFor { shown(text) }

    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** A tap held 100 ms after the screen has settled (a quick one, or one during a scroll, is taken for a drag). */
    private fun tap(node: SemanticsNodeInteraction) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        rule.waitForIdle()
        node.performTouchInput { down(center); advanceEventTime(100); up() }
        rule.waitForIdle()
    }

    /** Taps the last node showing [text] that lies on the screen (pagers keep their other pages beside it). */
    private fun click(text: String) {
        val width = app.resources.displayMetrics.widthPixels
        fun onScreen() = rule.onAllNodesWithText(text).fetchSemanticsNodes()
            .indexOfLast { it.boundsInWindow.width > 0 && it.boundsInWindow.left >= 0 && it.boundsInWindow.right <= width }
        waitFor { onScreen() >= 0 }
        tap(rule.onAllNodesWithText(text)[onScreen()])
    }

    /** Taps the button [button] in the list row that shows [title]. */
    private fun clickInRow(title: String, button: String) {
        scrollTo(title)
        tap(rule.onNode(hasText(button) and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(title))), useUnmergedTree = true).apply { performScrollTo() })
    }

    /** Taps the clickable node nearest to the right of [text] on its line (icons without a label). */
    private fun clickRightOf(text: String) {
        waitForText(text)
        val of = rule.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInWindow
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        val i = nodes.withIndex().filter { (_, n) -> n.boundsInWindow.left >= of.right && n.boundsInWindow.top < of.bottom && n.boundsInWindow.bottom > of.top }
            .minBy { it.value.boundsInWindow.left }.index
        tap(rule.onAllNodes(hasClickAction())[i])
    }

    /** The map details' markers on the screen: 50dp-wide clickable boxes (their indexes among the clickable nodes). */
    private fun markers(): List<Int> {
        val screen = androidx.compose.ui.geometry.Rect(0f, 0f, app.resources.displayMetrics.widthPixels.toFloat(), app.resources.displayMetrics.heightPixels.toFloat())
        return rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().withIndex()
            .filter { it.value.size.width == 50 && screen.contains(it.value.boundsInWindow.center) }.map { it.index }
    }

    private fun tapNorthernMarker() {
        val nodes = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        tap(rule.onAllNodes(hasClickAction())[markers().minBy { nodes[it].boundsInWindow.top }])
    }

    private fun pressBack() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** The activity's window as drawn now. */
    private fun screen(): Bitmap {
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val root = it.window.decorView
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
        }
        return bitmap
    }

    /** Pixels of the screen, or of the part [within], whose colour passes [test]. */
    private fun pixels(within: androidx.compose.ui.geometry.Rect? = null, test: (Int) -> Boolean): Int {
        val b = screen()
        val r = within ?: androidx.compose.ui.geometry.Rect(0f, 0f, b.width.toFloat(), b.height.toFloat())
        return (r.left.toInt() until r.right.toInt()).sumOf { x -> (r.top.toInt() until r.bottom.toInt()).count { y -> test(b.getPixel(x, y)) } }
    }

    /** Waits (capturing between the waits, not inside them) until more than 50 pixels pass [test]. */
    private fun waitForPixels(test: (Int) -> Boolean) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            rule.waitForIdle()
            if (pixels(test = test) > 50) return
        }
        throw AssertionError("not drawn")
    }

    /** Cyan to green: the middle of the route line's gradient (NavigationStyle), found nowhere else. */
    private val routeLine = { c: Int -> android.graphics.Color.red(c) < 60 && android.graphics.Color.green(c) > 200 && android.graphics.Color.blue(c) > 120 }

    /** Opens a route that nothing in the app navigates to (the router debug screen). */
    private fun navigate(route: String) {
        scenario.onActivity { routerNavController(it).navigate(route) }
        rule.waitForIdle()
    }

    private fun recordRequests() {
        okHttpLog.addHandler(object : Handler() {
            override fun publish(record: LogRecord) {
                if (record.message.startsWith("--> POST")) synchronized(requests) { requests += record.message }
            }
            override fun flush() {}
            override fun close() {}
        })
    }

    private fun requested(path: String, query: String) = synchronized(requests) { requests.any { path in it && query in it } }

    /** A shorter screen, so that the region's four spots do not fit and the list pages on scrolling. */
    @Test
    @Config(qualifiers = "w400dp-h480dp")
    fun spotListSearchesFiltersPagesAndAddsToTheDay() {
        recordRequests()
        val trip = openTrip()
        addToDayOne("景点")
        waitForText("鱼尾狮公园")
        // scrolled to its end, the list asks for page 2
        scrollTo("新加坡动物园")
        waitFor { requested("recommendScenicSpotList", "pageIndex=2") }
        // pulled down at the top, it loads page 1 again
        scrollTo("鱼尾狮公园")
        rule.onNode(hasScrollAction() and hasAnyDescendant(hasText("鱼尾狮公园"))).performTouchInput { swipeDown(startY = top + 10f, endY = bottom, durationMillis = 500) }
        waitFor { synchronized(requests) { requests.count { "recommendScenicSpotList" in it && "pageIndex=1&" in it } } == 2 }
        // type filter
        click("所有类型")
        click("动物园")
        click("确定")
        waitFor { shown("新加坡动物园") && !shown("鱼尾狮公园") }
        click("动物园")
        click("清空")
        click("确定")
        // search
        clickRightOf("所有类型")
        rule.onNode(hasSetTextAction()).performTextInput("鱼尾")
        waitFor { shown("鱼尾狮公园") && !shown("新加坡动物园") }
        clickInRow("鱼尾狮公园", "加入行程")
        waitForToast("加入成功")
        assertTrue(2 to 1102L in day(trip, 0))
        // a spot already in the day: the duplicate check asks first; the forced add is refused (42203)
        openAddMenu()
        click("景点")
        clickInRow("滨海湾花园", "加入行程")
        waitForText("该景点已存在行程中，是否强制加入？")
        click("立即使用")
        waitForToast("该景点已存在行程中，是否强制加入？")
        assertEquals(1, day(trip, 0).count { it == 2 to 1101L })
    }

    @Test
    fun restaurantListPriceFilterAndDuplicateCancel() {
        val trip = openTrip()
        addToDayOne("餐饮")
        waitForText("珍宝海鲜(克拉码头店)")
        click("所有价格")
        waitForText("最高价格")
        // the slider's upper thumb to 100
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performSemanticsAction(SemanticsActions.SetProgress) { it(100f) }
        click("确认")
        waitForText("0-100")
        waitFor { !shown("珍宝海鲜(克拉码头店)") }
        // already in day 1: cancel leaves the day as it was
        clickInRow("松发肉骨茶(克拉码头店)", "加入行程")
        click("取消")
        waitFor { !shown("该餐厅已存在行程中，是否强制加入？") }
        clickInRow("老巴刹美食中心", "加入行程")
        waitForToast("加入成功")
        assertTrue(3 to 2103L in day(trip, 0))
        assertEquals(1, day(trip, 0).count { it == 3 to 2101L })
    }

    @Test
    fun hotelListDateAndRoomFilterAndAdd() {
        val trip = openTrip()
        addToDayOne("住宿")
        waitForText("莱佛士酒店")
        click("取消")
        val today = LocalDate.now()
        waitForText(today.format(java.time.format.DateTimeFormatter.ofPattern("MM.dd")))
        click("住")
        waitForText("共1晚")
        click("1间 2成人 0儿童")
        waitForText("入住条件")
        tap(rule.onAllNodes(hasContentDescription("加 1"))[0])
        click("确定")
        waitForText("2间 2成人 0儿童")
        click("完成")
        waitFor { !shown("完成") }
        clickInRow("莱佛士酒店", "加入行程")
        waitForToast("加入成功")
        assertTrue(1 to 3102L in day(trip, 0))
    }

    @Test
    fun spotMapDetailMarkersOpenTheLocationDialog() {
        val trip = openTrip()
        addToDayOne("景点")
        waitForText("新加坡动物园")
        clickRightOf("景点")
        // one 50dp marker per spot of the region, all in view
        waitFor { markers().size == 4 }
        // the zoo lies furthest north: its marker opens its dialog, which closes
        tapNorthernMarker()
        waitFor { shown("到这里去") && shown("新加坡动物园") }
        tap(rule.onNode(hasContentDescription("关闭弹窗")))
        waitFor { !shown("到这里去") }
        // again, and add it to the day
        tapNorthernMarker()
        waitForText("到这里去")
        click("加入行程")
        waitForToast("加入成功")
        assertTrue(2 to 1104L in day(trip, 0))
    }

    @Test
    fun flightListSwapsDatesAndTabs() {
        openTrip()
        click("行程")
        scrollTo("更多")
        click("更多")
        waitForText("飞往乌鲁木齐的航班")
        tap(rule.onNode(hasContentDescription("切换出发地和目的地")))
        waitForText("飞往上海的航班")
        // departure date: pick another day of the month shown
        val today = LocalDate.now()
        val day = if (today.dayOfMonth == 20) 21 else 20
        tap(rule.onNode(hasContentDescription("出发日期")))
        waitForText("选择出发日期")
        tap(rule.onNode(hasText(" $day, ${today.year}", substring = true)))
        click("确定")
        waitForText(today.withDayOfMonth(day).format(java.time.format.DateTimeFormatter.ofPattern("MM月dd日")))
        // tabs: the chosen one is drawn black
        val dark = { text: String -> pixels(rule.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInWindow) { android.graphics.Color.red(it) < 80 } > 0 }
        click("低价")
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(dark("低价") && !dark("最好"))
    }

    @Test
    fun tripMapShowsAllDaysOneDayWithItsRouteAndStops() {
        val tripId = openTrip()
        // the trip detail's map button: the one button with neither text nor description
        val mapButton = SemanticsMatcher("map button") {
            it.config.getOrElseNullable(SemanticsProperties.Role) { null } == Role.Button && SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config
        }
        waitFor { rule.onAllNodes(mapButton).fetchSemanticsNodes().isNotEmpty() }
        tap(rule.onNode(mapButton))
        waitForText("All")
        // all days: a marker for each day beside the chips
        waitFor { rule.onAllNodesWithText("DAY1").fetchSemanticsNodes().size == 2 && rule.onAllNodesWithText("DAY2").fetchSemanticsNodes().size == 2 }
        click("DAY2")
        // day 2: its four stops and the route through them
        waitFor { (1..4).all { shown("$it") } }
        waitForPixels(routeLine)
        // a restaurant stop's card shows the restaurant's picture (the stand-in draws each in a colour of its own)
        val (stop, restaurant) = synchronized(backend) { backend.plans[tripId]!!.days[1].nodes.withIndex().last { it.value.resourceType == 3 } }
        val picture = BackendServer.pictureColor("/static/poi/${restaurant.resourceId}.png")
        click("${stop + 1}")
        waitForText("开始导航")
        waitForPixels { listOf(android.graphics.Color.red(it) - picture.red, android.graphics.Color.green(it) - picture.green, android.graphics.Color.blue(it) - picture.blue).all { d -> d in -3..3 } }
        click("All")
        waitFor { rule.onAllNodesWithText("DAY1").fetchSemanticsNodes().size == 2 }
        // with day 1 emptied, day 2's marker keeps its number
        synchronized(backend) { backend.plans[tripId]!!.days[0].nodes.clear() }
        pressBack()
        waitFor { rule.onAllNodes(mapButton).fetchSemanticsNodes().isNotEmpty() }
        tap(rule.onNode(mapButton))
        waitFor { rule.onAllNodesWithText("DAY2").fetchSemanticsNodes().size == 2 && rule.onAllNodesWithText("DAY1").fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun navigationPreviewTimesSwapAndStart() {
        openTrip()
        addToDayOne("景点")
        waitForText("新加坡动物园")
        clickRightOf("景点")
        waitFor { markers().size == 4 }
        tapNorthernMarker()
        waitForText("到这里去")
        val name = "新加坡动物园"
        val to = synchronized(backend) { backend.catalog.spots.first { it.name == name }.location!! }
        click("到这里去")
        // times of the straight-line routes: driving 50, cycling 15, walking 5 km/h
        val metres = StraightLineRouter.haversine(Point.fromLngLat(GlobalLocationManager.lng, GlobalLocationManager.lat), Point.fromLngLat(to.lon, to.lat))
        listOf(50.0, 15.0, 5.0).forEach { kmh -> waitForText(formatSeconds((metres / (kmh / 3.6)).toInt())) }
        assertTrue(shown("我的位置") && shown(name))
        // start: driving by default, then cycling; the navigation screen shows the route it asked for
        click("开始导航")
        navigationShowsRoute(metres, 50.0)
        click("骑行")
        click("开始导航")
        navigationShowsRoute(metres, 15.0)
        // swap
        val top = { text: String -> rule.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInWindow.top }
        val before = top("我的位置")
        clickRightOf(name)
        waitFor { top("我的位置") > before }
        // a stop whose name holds a slash still opens the preview under that name
        val slashName = "Hotel 81 / Bugis"
        scenario.onActivity {
            NavigationJumpUtils.navigateToNavigationScreen(routerNavController(it), it,
                TravelDailyDetail(resourceType = 1, hotelInfo = Hotel(name = slashName, location = Location(to.lon, to.lat))))
        }
        waitForText(slashName)
    }

    /** Opens the navigation screen that was started and waits for its route's length and time at [kmh]. */
    private fun navigationShowsRoute(metres: Double, kmh: Double) {
        val intent = shadowOf(activity()).nextStartedActivity
        assertEquals(TurnByTurnExperienceActivity::class.java.name, intent.component!!.className)
        ActivityScenario.launch<TurnByTurnExperienceActivity>(intent).use {
            waitForText("${"%.1f".format(metres / 1000)} km  ${(metres / (kmh / 3.6) / 60).toInt()} min")
        }
    }

    private fun activity(): MainActivity {
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        return activity
    }

    @Test
    fun mapTestScreensShowTheirContent() {
        launch()
        waitForText("首页")
        navigate("routerDebug")
        scrollTo("地图测试")
        click("地图测试")
        // numbered markers and the red polyline between the spots
        waitFor { shown("0") && shown("2") }
        waitForPixels { android.graphics.Color.red(it) > 230 && android.graphics.Color.green(it) < 30 && android.graphics.Color.blue(it) < 30 }
        pressBack()
        scrollTo("导航数据静态测试")
        click("导航数据静态测试")
        waitFor { rule.onAllNodesWithText("当前数据存在", substring = true).fetchSemanticsNodes().isNotEmpty() }
        waitForPixels(routeLine)
        click("苏州")
        waitForText("切换 0")
        pressBack()
        scrollTo("导航数据网络测试")
        click("导航数据网络测试")
        waitForText("当前数据存在 1 条路线")
        waitForPixels(routeLine)
    }
}
