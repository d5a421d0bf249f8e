package com.talnerex.travel.ui.screen.main.sub

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.elvishew.xlog.XLog
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.loge
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.AvatarRow
import com.talnerex.travel.ui.component.ShadowCard
import com.talnerex.travel.ui.screen.main.vm.MainTravelViewModel
import com.talnerex.travel.ui.theme.dividerColor
import com.talnerex.travel.utils.loginCheck
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.utils.OneLoginUtils

@Preview
@Composable
fun TravelScreenPreview() {
    TravelScreen()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TravelScreen() {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()

    val viewModel: MainTravelViewModel = viewModel()
    val isLogin by UserManager.isLoginStateFlow.collectAsState()

    // The scroll state is remembered at screen level, so the intro keeps its scroll position when
    // the layout switches between the logged-in and logged-out intro branches, since both branches
    // pass the same instance.
    val scrollState = rememberScrollState()
    // 控制底部按钮显示的状态
    var showBottomBtn by remember { mutableStateOf(false) }

    // Height in pixels of TopRow, refreshed by its onGloballyPositioned callback. It is compared
    // against the inline create button's y position in the root, which is also in pixels.
    var topHeight by remember{ mutableIntStateOf(0) }

    // Runs once each time the screen enters composition. Number pre-fetching for one-key login is
    // attempted only when the verification SDK has finished initializing and MMKVUtils does not
    // report a logged-in user.
    LaunchedEffect(Unit) {
        if (!JVerificationInterface.isInitSuccess()) {
            loge("极光初始化未完成")
            return@LaunchedEffect
        }
        if (MMKVUtils.isLogin()) {
            return@LaunchedEffect
        }
        // The callback only logs the returned code, message and json. Its result is not stored or
        // passed to any other part of this screen.
        JVerificationInterface.preLogin(
            false,
            /*context*/context, 10000
        ) { code, message, json ->

            Log.d("king", "[$code]message=$message")
            Log.d("king", "预取号json $json")

            // Only code 7000 gets the extra loge line; every other code is logged just by the two
            // Log.d calls above.
            if (code == 7000) {
                loge("预取号成功 ${message}")
            }
        }
    }

    val isRefresh by viewModel.isRefresh.collectAsState()
    val userTravelPlanList by viewModel.userTravelPlanList.collectAsState()
    val realHasDataFlag by viewModel.realHasDataFlag.collectAsState()

    // A separate one-shot effect from the pre-login one. It calls getToken, getUser and then
    // getUserTravelPlanList_2, in that order, each time the screen enters composition.
    LaunchedEffect(Unit) {
        XLog.d("主界面 LaunchedEffect")
        UserManager.getToken()
        UserManager.getUser()
        viewModel.getUserTravelPlanList_2()
    }

    // BottomCenter alignment matters only for the AnimatedVisibility child. Because it is declared
    // last, the floating button is drawn over the bottom centre of whichever layout is shown.
    Box(
        modifier = Modifier.fillMaxSize().background(color = Color.White),
        contentAlignment = Alignment.BottomCenter
    ) {

        // Three layouts are possible. A logged-in user with data gets the pull-to-refresh list. A
        // logged-in user without data gets the intro with no login button. A logged-out user gets
        // the intro with a login button.
        if (isLogin) {

            // Even when logged in, the plan list is shown only while the view model reports
            // realHasDataFlag. Otherwise the screen falls back to the intro.
            if (realHasDataFlag) {
                // Pull-to-refresh reloads through the same getUserTravelPlanList_2 call as the
                // initial effect. The indicator follows the view model's isRefresh flow.
                PullToRefreshBox(
                    isRefreshing = isRefresh,
                    onRefresh = {
                        viewModel.getUserTravelPlanList_2()
                    }
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TravelPlanTop()
                        MyTravelList(
                            isRefresh,
                            userTravelPlanList
                        )
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .padding(start = 10.dp, end = 10.dp, top = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Passing false hides the login button. The size callback is still wired, so
                    // topHeight stays current for the bottom-button check.
                    TopRow(
                        false,
                        onSizeChange = {
                            topHeight = it.height
                        },
                        onLoginClick = {
                            TopRowEmptyAction()
                        }
                    )
                    TravelIntro(scrollState, onPositionChange = {
                        Offset ->
                        if(Offset.y < topHeight){
                            showBottomBtn = true
                        }else{
                            showBottomBtn = false
                        }
                    })
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(start = 10.dp, end = 10.dp, top = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The logged-out top row shows the login button. Clicking it opens the one-key
                // login dialog. That dialog gets the nav controller for its fallback path and the
                // view model for token login.
                TopRow(
                    true,
                    onSizeChange = {
                        topHeight = it.height
                    },
                    onLoginClick = {
                        OneLoginUtils.customLoginDialogJiGuang(
                            context,
                            configuration,
                            onNotEnableOneKeyCallback = TravelScreenLoginNavigation(navController),
                            onTokenValueCallback = TravelScreenTokenLogin(viewModel)
                        )
                    }
                )
                // Same visibility rule as the logged-in intro branch: the floating button shows
                // while the inline button's root y is less than topHeight.
                TravelIntro(scrollState, onPositionChange = {
                        Offset ->
                    if(Offset.y < topHeight){
                        showBottomBtn = true
                    }else{
                        showBottomBtn = false
                    }
                })
            }
        }

        // 底部按钮滚动显示
        AnimatedVisibility(
            visible = showBottomBtn,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This floating copy is drawn with a shadow and keeps the default position callback,
            // so its own placement never feeds back into showBottomBtn.
            CreateNewTravelButton(showShadow = true)
        }
    }
}

/**
 * Builds the scrollable marketing intro: headline, subtitle, the inline create button whose root
 * position is reported to the caller, a heading row, and three feature blocks.
 */
@Composable
fun TravelIntro(
    verticalScrollState: ScrollState,
    onPositionChange: (Offset) -> Unit = TravelIntroOffsetAction
) {
    // Horizontal padding sits outside verticalScroll, so it stays fixed. The 42dp bottom padding
    // sits after verticalScroll and is therefore part of the scrolled content, leaving space at
    // the very end.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
            .verticalScroll(verticalScrollState)
            .padding(bottom = 42.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(100.dp))
        Text(
            text = "你的下一个旅程",
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.3f),
                    offset = Offset(0f, 8f),
                    blurRadius = 10f
                )
            )
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "使用我们的免费人工智能创建个性化的行程，专为度假而生。",
            color = Color(0xFF323232),
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // This is the only create button whose position is forwarded. The parent uses its y
        // coordinate to decide when to reveal the floating copy.
        CreateNewTravelButton(
            onPositionChange = onPositionChange
        )
        Spacer(modifier = Modifier.height(120.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "开启你的 ",
                fontSize = 28.sp,
                fontWeight = FontWeight.W600,
                modifier = Modifier.alignByBaseline()
            )
            Text(text = "AI", fontSize = 32.sp, fontWeight = FontWeight.W600, color = Color(0xFFA665FF))
            Text(" 之旅", fontSize = 28.sp, fontWeight = FontWeight.W600)
        }

        Spacer(modifier = Modifier.height(60.dp))
        // The three blocks differ only in title, title highlight colour, description and image
        // resource.
        IntroduceTemplate(
            "最优路线规划",
            Color(0xFFE0FFB5),
            "我们的人工智能算法分析你的偏好，以制定最有效的路线，节省你的时间和精力。",
            R.drawable.home_bottom_img1
        )
        IntroduceTemplate(
            "个性化你的冒险",
            Color(0xFFD6ECFF),
            "通过自由添加、编辑或删除行程中的活动来塑造您的旅程。",
            R.drawable.home_bottom_img2
        )
        IntroduceTemplate(
            "当地美食推荐",
            Color(0xFFFFECD5),
            "发现由我们的人工智能根据您的味蕾量身定制的当地美食和隐藏的珍宝。",
            R.drawable.home_bottom_img3
        )
    }

}

/**
 * Emits its children straight into the caller's layout with no wrapping container. In TravelIntro
 * they are stacked by that Column; the full-width rows keep the title left-aligned and the image
 * centred. The trailing 40dp spacer separates consecutive blocks.
 */
@Composable
fun IntroduceTemplate(
    title: String,
    titleBgColor: Color,
    description: String,
    imgRes: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The background colour is applied only to the Text's own bounds, so the highlight hugs
        // the title instead of spanning the row.
        Text(title, fontSize = 22.sp, fontWeight = FontWeight.W600, modifier = Modifier.background(titleBgColor))
    }
    Spacer(modifier = Modifier.height(20.dp))
    Text(
        description,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF323232),
        fontSize = 15.sp,
        fontWeight = FontWeight.W400
    )
    Spacer(modifier = Modifier.height(20.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(imgRes),
            contentDescription = null
        )
    }
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * Top bar with the logo on the left and an optional login button on the right, pushed apart by
 * SpaceBetween.
 */
@Composable
fun TopRow(
    showLoginBtn: Boolean = true,
    onSizeChange: (IntSize) -> Unit = TopRowSizeChangedAction,
    onLoginClick: () -> Unit = TopRowEmptyAction
) {
    // onGloballyPositioned fires after layout and again whenever the row's position changes. The
    // size it reports is in pixels, which is what TravelScreen stores in topHeight.
    Row(
        modifier = Modifier.fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                val size = coordinates.size // 获取Row的尺寸
                onSizeChange(size)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.home_top_logo),
            contentDescription = null
        )
        // 如果需要显示登录按钮，则显示登录按钮
        if (showLoginBtn) {
            Button(
                onClick = onLoginClick,

                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = Color.Black
                )
            ) {
                Text("登录")
            }
        }
    }
}




/**
 * A black button that opens travel creation. It is used both inline in the intro and as a floating
 * overlay. Its root position is reported after every layout pass, including while the intro
 * scrolls.
 */
@Composable
fun CreateNewTravelButton(
    modifier: Modifier = Modifier,
    showShadow: Boolean = false,
    onPositionChange: (Offset) -> Unit = CreateNewTravelButtonOffsetAction
){
    val navController = LocalNavController.current

    // Modifier order matters here. The 16dp bottom padding is applied before the optional shadow,
    // so the shadow is drawn around the inset button rather than the padded area. The position
    // callback comes last and reports the inset bounds' origin.
    Button(
        modifier = modifier.padding(bottom = 16.dp)
            .let { baseModifier ->
                if (showShadow) {
                    baseModifier.shadow(
                        elevation = 20.dp,
                        shape = ButtonDefaults.shape,
                        ambientColor = Color.Black.copy(alpha = 0.4f),
                        spotColor = Color.Black.copy(alpha = 0.4f)
                    )
                } else {
                    baseModifier
                }
            }
            .onGloballyPositioned { coordinates ->
                // 获取按钮的位置和偏移量
                val offset = coordinates.positionInRoot() // 相对于根布局的偏移量
                onPositionChange(offset)
            },
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = Color.Black
        ),
        onClick = {
            loginCheck {
                XLog.d("创建新行程 3")
                // CreateTravelNavAction returns a function, and the trailing parentheses invoke it
                // immediately with this composable's nav controller.
                CreateTravelNavAction(navController)()
            }
        },
    ) {
        Text("创建新行程")
    }
}

/**
 * Fixed 80dp header row above the plan grid.
 */
@Composable
fun TravelPlanTop() {
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(80.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "行程计划",
            fontSize = 26.sp,
            fontWeight = FontWeight.W600
        )
    }
}

/**
 * Stacks the plan grid and a shadowed create button in one Box. Because the button is declared
 * second and aligned bottom-centre, it overlays the lower part of the grid.
 */
@Composable
fun MyTravelList(
    isRefresh: Boolean,
    userTravelPlanList: List<TravelPlanDetail>
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyGridImpl(isRefresh, userTravelPlanList)
        CreateNewTravelButton(
            Modifier.align(Alignment.BottomCenter),
            showShadow = true
        )
    }
}


/**
 * Two-column grid. Its items appear in this order: a full-row 4dp spacer, one cell per plan, and
 * then either ten grey placeholder squares (refreshing with an empty list) or an empty-data
 * message (not refreshing with an empty list). A full-row footer always comes last. Example: an
 * empty list with isRefresh true yields spacer, 10 squares, footer.
 */
@Composable
fun LazyGridImpl(
    isRefresh: Boolean,
    userTravelPlanList: List<TravelPlanDetail>
) {
    val navController = LocalNavController.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(4.dp),
    ) {
        item(
            span = LazyGridFullRowSpan
        ) {
            Spacer(Modifier.height(4.dp))
        }
        // Cells are built by index. LazyGridItemContent is created with the list and nav
        // controller, and its invoke(index) produces the cell for that plan.
        items(userTravelPlanList.size) { index ->
            with(LazyGridItemContent(userTravelPlanList, navController)) { invoke(index) }
        }
        // This condition and the next one are mutually exclusive on isRefresh, so placeholders and
        // the empty-data message never appear together. A non-empty list shows neither.
        if (isRefresh && userTravelPlanList.isEmpty()) {
            // Each placeholder is a padded square tinted with dividerColor, roughly matching the
            // footprint of a real card's cover image.
            items(10) {
                Box(Modifier.padding(6.dp).aspectRatio(1f).background(dividerColor))
            }
        }
        // 暂无数据
        if (!isRefresh && userTravelPlanList.isEmpty()) {
            item(
                span = LazyGridFullRowSpan2
            ) {
                Text("暂无数据", Modifier.padding(20.dp), color = Color(0xFF9E9E9E), textAlign = TextAlign.Center)
            }
        }

        // 尾部提示元素，给用一个提示
        item(
            span = LazyGridFullRowSpan3
        ) {
            Text("没有更多了", Modifier.padding(20.dp), color = Color(0xFF9E9E9E), textAlign = TextAlign.Center)
        }
    }
}


/**
 * A clickable card for one plan: a square cropped cover image, the title, dates laid out by
 * MyTravelItemDates, and a single-avatar row for the plan's user.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MyTravelItem(
    travelPlanDetail: TravelPlanDetail,
    onClick: () -> Unit
) {
    ShadowCard(
        Modifier.padding(6.dp),
        canClick = true,
        onClick = onClick,  // 设置点击事件
        radius = 10.dp,
    ) {
        Column (
            modifier = Modifier.fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The same drawable serves as both placeholder and error painter, so loading and
            // failed images look the same.
            val placeholder = painterResource(R.drawable.bg_loadinig_failed)
            val error = painterResource(R.drawable.bg_loadinig_failed)
            // A null summary or a null headPic is turned into an empty string before being passed
            // as the image model.
            val headPic = travelPlanDetail.travelPlanSummaryInfo?.headPic ?: ""
            AsyncImage(
                model = headPic,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .background(dividerColor)
                    .aspectRatio(1f),
                placeholder = placeholder,
                error = error,
                contentScale = ContentScale.Crop
            )
            Column (
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Falls back to the fixed no-title text when the summary or its title is null.
                    Text(
                        travelPlanDetail.travelPlanSummaryInfo?.title ?: "暂无标题",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                }

                FlowRow (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Content() is called with the MyTravelItemDates instance as receiver, so its
                    // output is placed inside this FlowRow and wraps onto new lines when space
                    // runs out.
                    with(MyTravelItemDates(travelPlanDetail)) { Content() }
                }


                // Always passes a one-element list. A missing user or portrait becomes an empty
                // string rather than an empty list.
                AvatarRow(
                    listOf(travelPlanDetail.userInfo?.portrait ?: "")
                )

            }
        }
    }
}

/**
 * A card variant with a wider 1.5 cover ratio, the avatar beside the title, and a round date badge
 * before the dates. Unlike MyTravelItem it does not pass canClick to ShadowCard.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MyTravelItem_BAK(
    travelPlanDetail: TravelPlanDetail,
    onClick: () -> Unit
) {
    ShadowCard(
        Modifier.wrapContentHeight().padding(8.dp),
        onClick = onClick,  // 设置点击事件
        radius = 10.dp,
    ) {
        Column (
            modifier = Modifier.fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val placeholder = painterResource(R.drawable.bg_loadinig_failed)
            val error = painterResource(R.drawable.bg_loadinig_failed)
            val headPic = travelPlanDetail.travelPlanSummaryInfo?.headPic ?: ""
            AsyncImage(
                model = headPic,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
                    .background(dividerColor)
                    .aspectRatio(1.5f),
                placeholder = placeholder,
                error = error,
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row (
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AvatarRow(
                        listOf(travelPlanDetail.userInfo?.portrait ?: "")
                    )
                    Text(
                        travelPlanDetail.travelPlanSummaryInfo?.title ?: "暂无标题",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )

                }
                // 设置文字 天数， 日程占位展位
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The circle is drawn by the background shape. The 24dp box centres a 16dp
                    // black date icon inside it.
                    Box(
                        modifier = Modifier.size(24.dp).background(Color(0xFFF6F6F6), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_date),
                            "日期",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Black
                        )
                    }
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Dates come from MyTravelItemBakDates rather than MyTravelItemDates and
                        // are spaced 8dp apart instead of 2dp.
                        with(MyTravelItemBakDates(travelPlanDetail)) { Content() }
                    }
                }
            }
        }
    }
}


/**
 * Renders the three feature blocks on their own in a plain Column, without the surrounding intro
 * or scrolling.
 */
@Preview
@Composable
fun TestPreview() {
    Column (
        modifier = Modifier,
    ) {
        IntroduceTemplate(
            "最优路线规划",
            Color(0xFFE0FFB5),
            "我们的人工智能算法分析你的偏好，以制定最有效的路线，节省你的时间和精力。",
            R.drawable.home_bottom_img1
        )
        IntroduceTemplate(
            "个性化你的冒险",
            Color(0xFFD6ECFF),
            "通过自由添加、编辑或删除行程中的活动来塑造您的旅程。",
            R.drawable.home_bottom_img2
        )
        IntroduceTemplate(
            "当地美食推荐",
            Color(0xFFFFECD5),
            "发现由我们的人工智能根据您的味蕾量身定制的当地美食和隐藏的珍宝。",
            R.drawable.home_bottom_img3
        )
    }
}
