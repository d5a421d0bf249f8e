/*
 * Builds a debug screen of three tabs whose buttons fire backend requests and show the results.
 * ApiTestScreen holds the selected tab index and a nullable result string, and whenever that
 * string is non-null it is shown in a dialog. The travel-plan and tool tabs get callbacks built
 * from that string state, and each of their Btn clicks runs a suspend request in a coroutine tied
 * to the composition. CodeScreen keeps its own state for the chosen mobile, msgId, authToken and
 * the raw response text. Code login refuses a blank msgId, so a code must be fetched first, and
 * the combined action runs both steps and then stores the user through UserManager.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.data.repository.ToolRepo
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.format
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.network.resp.onComplete
import com.talnerex.travel.ui.component.MyDialog
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Tab 标题及其对应的屏幕
class TabScreen(
    val title: String,
    val content: @Composable (() -> Unit),
)

/**
 * The result state is remembered, but the tabs list is rebuilt on every recomposition. Each
 * TabScreen's content lambda closes over the same currentDialogResult.
 */
@Composable
fun ApiTestScreen() {
    // 接口结果，非空时弹窗展示
    val currentDialogResult = remember {
        mutableStateOf<String?>(null)
    }

    /**
     * The order of this list gives the tab indexes 0, 1 and 2, and currentIndex indexes into it.
     */
    val tabs =
        listOf(
            TabScreen("验证码") {
                CodeScreen()
            },
            TabScreen("行程计划") {
                TravelPlanScreen(TabOneResultSetter(currentDialogResult))
            },
            TabScreen("工具类") {
                ToolApiScreen(TabTwoResultSetter(currentDialogResult))
            },
        )

    /**
     * Starts at 0, so the verification-code tab shows first. The value must stay within 0..2, or
     * tabs[currentIndex] throws.
     */
    val currentIndex = remember {
        mutableIntStateOf(0)
    }
    /**
     * Dismissing the dialog sets the result back to null, which removes the dialog on the next
     * recomposition.
     */
    currentDialogResult.value?.let { result ->
        MyDialog(
            title = "接口结果",
            // the result scrolls in its own column
            contentCanScroll = false,
            onDismissRequest = {
                currentDialogResult.value = null
            },
        ) {
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                Text(result, fontSize = 14.sp)
            }
        }
    }
    Column(modifier = Modifier.statusBarsPadding().fillMaxSize()) {
        TabRow(selectedTabIndex = currentIndex.intValue, modifier = Modifier.fillMaxWidth()) {
            tabs.forEach { screen ->
                Tab(
                    selected = screen == tabs[currentIndex.intValue],
                    onClick = TabSelectAction(tabs, screen, currentIndex),
                    modifier = Modifier.height(50.dp),
                ) {
                    TabTitle(screen)
                }
            }
        }
        Column(Modifier.fillMaxSize()) {
            // Only the selected tab's content is composed. Switching tabs drops the other tab's
            // remembered state, so CodeScreen's chosen mobile, msgId and token reset when you
            // leave it.
            tabs[currentIndex.intValue].content()
        }
    }
}

/**
 * T is only the response payload type. The callback always receives a String.
 */
@Composable
private fun <T> Btn(
    title: String,
    response: suspend () -> DetailResponse<T>,
    callback: (String) -> Unit,
) {
    // 协程作用域
    val scope = rememberCoroutineScope()
    // Each click launches a new coroutine, so repeated clicks run their requests at the same time.
    // All of them are cancelled when the Btn leaves composition, for example on a tab switch. The
    // launched coroutine's own scope is passed as `this`, and a null text reaches the callback as
    // "".
    Button(
        onClick = {
            scope.launch {
                // The data as pretty JSON, or the failure message.
                BtnRequestBlock(response) { callback(it ?: "") }(this)
            }
        }
    ) {
        Text(title)
    }
}

@Composable
private fun ToolApiScreen(callback: (String) -> Unit) {
    // The padding applies inside the single column that holds the tool buttons.
    val myModifier = Modifier.fillMaxWidth().padding(6.dp)
    Column(modifier = myModifier) {
        Btn(title = "枚举类集合", response = { ToolRepo.enumCollection() }, callback = callback)
    }
}

@Composable
private fun TravelPlanScreen(callback: (String) -> Unit) {
    // FlowRow wraps the buttons onto new lines when they no longer fit the width.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Btn("每日行程详情", { fetchTravelDaily() }, callback)
        Btn("删除行程节点", { TravelPlanDeleteDetail() }, callback)
        Btn("行程节点详情", { TravelPlanDetailQuery() }, callback)
        Btn("行程计划详情", { TravelPlanQuery() }, callback)
        Btn("酒店信息查询", { TravelHotelDetail() }, callback)
        Btn("根据定位获取酒店列表", { RecommendHotelList() }, callback)
        Btn("根据地区 ID 获取酒店列表", { RecommendHotelListByRegion() }, callback)
        Btn("地区列表", { RegionList() }, callback)
        Btn("用户行程列表", { UserTripPlanList() }, callback)
        Btn("用户行程列表（简易版）", { fetchUserTripPlans() }, callback)
        Btn("航班地区列表（新加坡）", { fetchSingaporeRegions() }, callback)
        Btn("航班地区列表（上海）", { fetchShanghaiRegions() }, callback)
        // The date in the label is read from LocalDate.now() on every recomposition, so it follows
        // the device clock's current day.
        Btn(
            "航班列表（目的地：新加披，时间：${LocalDate.now().format("yyyy-MM-dd")}）",
            { fetchFlightsToTwo() },
            callback,
        )
        Btn(
            "航班列表（目的地：上海，时间：${LocalDate.now().format("yyyy-MM-dd")}）",
            { fetchFlightsToFive() },
            callback,
        )
        Btn(
            "航班列表（出发地：上海，目的地：新加披，时间：${LocalDate.now().format("yyyy-MM-dd")}）",
            { fetchFlightsFromFiveToTwo() },
            callback,
        )
        Btn("用户收藏的行程信息", { fetchUserCollectTrips() }, callback)
        Btn("用户点赞的行程信息", { fetchUserLikes() }, callback)
        Btn("添加行程节点", { TravelPlanAddDetail() }, callback)
    }
}

/**
 * These states survive recomposition while this tab is selected. They are what the three list
 * items read and write.
 */
@Composable
fun CodeScreen() {
    // 协程作用域
    val coroutineScope = rememberCoroutineScope()
    // 当前展示的返回值内容
    val retResponseJson = remember { mutableStateOf("") }
    // Selection is limited to these three fixed strings, and no mobile can be typed in.
    val mobiles = listOf("13800000001", "13800000002", "13800000003")
    // 当前选中的手机号码
    val selectedMobile = remember { mutableStateOf("") }
    // 从接口返回的本次获取验证码的 msgId
    val msgId = remember { mutableStateOf("") }
    // 从接口返回的 authToken
    val authToken = remember { mutableStateOf("") }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding(),
    ) {
        // A fixed 300dp box that scrolls on its own, so a long response cannot push the mobile
        // list and actions off screen.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    // 滚动
                    .verticalScroll(rememberScrollState()),
        ) {
            Text(retResponseJson.value)
        }
        Text("选择一个默认的手机号码")
        Column(modifier = Modifier.fillMaxWidth().background(Color.LightGray)) {
            mobiles.forEach {
                // Only one mobile is selected at a time, and it is highlighted yellow. Clicking
                // another one replaces the value.
                Text(
                    text = it,
                    modifier =
                        Modifier
                            .background(if (selectedMobile.value == it) Color.Yellow else Color.Transparent)
                            .clickable { selectedMobile.value = it },
                    fontSize = 20.sp,
                )
            }
        }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // The subtitle shows the stored msgId. It stays empty until a code request succeeds.
            ApiTestListItem(
                "获取验证码",
                "极光返回msgId ${msgId.value}",
            ) {
                testGetCode(coroutineScope, selectedMobile, retResponseJson, msgId)
            }
            ApiTestListItem("验证码登录", "登录后获取到的authToken ${authToken.value} ") {
                testValidCodeLogin(coroutineScope, msgId, retResponseJson, authToken)
            }
            // This combined action never writes retResponseJson, so the box at the top keeps the
            // previous result.
            ApiTestListItem(
                "上边2个动作合并执行",
                "  ",
            ) { testGetCodeThenAutoLogin(coroutineScope, selectedMobile, msgId, authToken) }
        }
    }
}

/**
 * The guard toasts and returns before any request when no mobile is chosen. The success and
 * failure handlers are built from the given states.
 */
private fun testGetCode(
    scope: CoroutineScope,
    selectedMobile: MutableState<String>,
    retResponseJson: MutableState<String>,
    msgId: MutableState<String>,
) {
    if (selectedMobile.value.isBlank()) {
        "先选个手机号码".toast()
        return
    }
    scope.launch {
        // The mobile is read when the coroutine runs, which in practice is the value at the moment
        // of the click.
        val retResp = UserRepo.getCode(selectedMobile.value)
        retResp.onComplete(
            success = { TestGetCodeLambda(retResponseJson, msgId)(it) },
            failure = { code, message, detail -> TestGetCodeFailure(retResponseJson)(code, message, detail) },
        )
    }
}

private fun testValidCodeLogin(
    scope: CoroutineScope,
    msgId: MutableState<String>,
    retResponseJson: MutableState<String>,
    authToken: MutableState<String>,
) {
    // msgId is only filled by a successful code request here or in the combined flow, so this
    // action must follow one of them.
    if (msgId.value.isBlank()) {
        "先获取验证码".toast()
        return
    }
    scope.launch {
        // The verification code is the test numbers' fixed "666666".
        val retResp = UserRepo.validCodeLogin(msgId.value, "666666")
        retResp.onComplete(
            success = { TestValidCodeLoginLambda(retResponseJson, authToken)(it) },
            failure = { code, message, detail -> TestValidCodeLoginFailure(retResponseJson)(code, message, detail) },
        )
    }
}

/**
 * If either request fails, the coroutine returns quietly: no toast and no response text, and msgId
 * or authToken keep their old values.
 */
private fun testGetCodeThenAutoLogin(
    scope: CoroutineScope,
    selectedMobile: MutableState<String>,
    msgId: MutableState<String>,
    authToken: MutableState<String>,
) {
    if (selectedMobile.value.isBlank()) {
        "先选个手机号码".toast()
        return
    }
    scope.launch {
        val codeResp = UserRepo.getCode(selectedMobile.value)
        if (!codeResp.isSucceeded) {
            return@launch
        }
        // A null data value is stored as an empty msgId.
        msgId.value = codeResp.data ?: ""
        val loginResp = UserRepo.validCodeLogin(msgId.value, "666666")
        if (!loginResp.isSucceeded) {
            return@launch
        }
        // 缓存用户信息
        UserManager.saveUser(loginResp.data!!)
        UserManager.saveToken(loginResp.data!!.token!!)
        // The token is read back from UserManager, so the subtitle shows what was actually saved.
        authToken.value = UserManager.getToken() ?: ""
    }
}

/**
 * url is only a display line under the title. The list items pass msgId and token text here.
 */
@Composable
fun ApiTestListItem(
    title: String,
    url: String,
    cb: () -> Unit,
) {
    // clickable comes before padding in the chain, so the touch area includes the 10dp padding.
    Column(
        modifier = Modifier.fillMaxWidth().clickable { cb() }.padding(10.dp),
    ) {
        Text(title)
        Text(url)
        HorizontalDivider()
    }
}

@Preview(showBackground = true)
@Composable
fun ApiTestScreenPreView() {
    // The screen is wrapped in the app theme so the preview renders with the same colours and
    // typography.
    YingTuTravelTheme { ApiTestScreen() }
}
