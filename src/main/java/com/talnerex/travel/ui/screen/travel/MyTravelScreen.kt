package com.talnerex.travel.ui.screen.travel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.elvishew.xlog.XLog
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.format
import com.talnerex.travel.extension.toLocalDate
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.qq.QQUtils
import com.talnerex.travel.router.localNavController
import com.talnerex.travel.ui.component.CommunityAddCommonDialog
import com.talnerex.travel.ui.component.CommunityCommonDialog
import com.talnerex.travel.ui.component.InviteAcceptBottomDialog
import com.talnerex.travel.ui.component.InviteBottomDialog
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.MyDialog
import com.talnerex.travel.ui.component.MyTravelCommunityBottomContainer
import com.talnerex.travel.ui.component.ShareBottomDialog
import com.talnerex.travel.ui.component.TravelDayMoveDateDialog
import com.talnerex.travel.ui.component.TravelNodeLocationDialog
import com.talnerex.travel.ui.component.VerticalSwipeCard
import com.talnerex.travel.ui.screen.main.sub.MyTravelItem_BAK
import com.talnerex.travel.ui.screen.travel.viewmodel.MyTravelViewModel
import com.talnerex.travel.utils.NavigationJumpUtils
import com.talnerex.travel.wx.WXUtils
import java.time.LocalDate
import kotlinx.coroutines.launch

@Composable
fun MyTravelScreen(
    travelPlanId: Long? = null,
    isCommunity: Boolean = false,
    type: String = "",
    vm: MyTravelViewModel = viewModel(),
) {
    val nav = localNavController.current
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val context = LocalContext.current

    val headerMaxHeight = 268.dp
    val headerMinHeight = 120.dp

    var currentVerticalSwipeCardHeight by remember {
        mutableStateOf(headerMaxHeight)
    }
    // 1 at the minimum card height, shrinking as the card grows
    val heightPercentage by remember(currentVerticalSwipeCardHeight) {
        // Worked values for (2·min − height) / min with min 120dp: 120dp gives 1, 180dp gives 0.5,
        // 240dp gives 0, and the 268dp maximum gives about −0.23. The value is only recomputed
        // when the card height changes.
        mutableDoubleStateOf(
            (headerMinHeight - (currentVerticalSwipeCardHeight - headerMinHeight)).value.toDouble() / headerMinHeight.value
        )
    }

    // The page count is fixed at 0. The tab row below therefore repeats zero times, and
    // currentPage stays 0.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        0
    })

    var currentIntroHeight by remember {
        mutableIntStateOf(0)
    }
    var currentTravelHeight by remember {
        mutableIntStateOf(0)
    }

    var isFollowed by remember {
        mutableStateOf<Boolean?>(null)
    }
    var currentLoginUser by remember {
        mutableStateOf<User?>(null)
    }
    // The selected day is kept with rememberSaveable, so it survives recreation, while the other
    // dialog flags reset.
    var currentDailyDetailInfo by rememberSaveable {
        mutableStateOf<TravelDailyDetailInfo?>(null)
    }
    var showAddPanelMenu by remember {
        mutableStateOf(false)
    }
    var showMoveDateDialog by remember {
        mutableStateOf<TravelDailyDetail?>(null)
    }
    var communityBottomContainerHeight by remember {
        mutableIntStateOf(0)
    }
    var isLoadingComplete by remember {
        mutableStateOf(false)
    }
    var showAddCommentDialog by remember {
        mutableStateOf(false)
    }
    var showCommentDialog by remember {
        mutableStateOf<Long?>(null)
    }
    var isCommentDialogSending by remember {
        mutableStateOf(false)
    }
    val commentList by vm.commentList.collectAsState()
    var isCommentListEnd by remember {
        mutableStateOf(false)
    }
    var showDeleteCommentDialog by remember {
        mutableStateOf<Comment?>(null)
    }
    var regionIntroduction by remember {
        mutableStateOf<RegionIntroduction?>(null)
    }
    var travelPlanDetail by remember {
        mutableStateOf<TravelPlanDetail?>(null)
    }
    // Edit rights are recomputed whenever the detail object changes. Only the two listed
    // userOperation values grant them, and a null detail or null operation denies them.
    val isEditPermission by remember(travelPlanDetail) {
        mutableStateOf(
            travelPlanDetail != null && travelPlanDetail?.userOperation != null &&
                    (travelPlanDetail?.userOperation == "我创建" || travelPlanDetail?.userOperation == "我参加")
        )
    }
    var showConfirmDeleteTravelNodeDialog by remember {
        mutableStateOf<Pair<String, Long>?>(null)
    }
    var showDailyNodeLocationDialog by remember {
        mutableStateOf<TravelDailyDetail?>(null)
    }

    // 我的行程列表
    val userTravelPlanList = remember {
        mutableStateListOf<TravelPlanDetail>()
    }
    var showTravelSelectedDialog by remember {
        mutableStateOf(false)
    }
    var showShareBottomDialog by remember {
        mutableStateOf(false)
    }
    var showInviteBottomDialog by remember {
        mutableStateOf(false)
    }
    var showInviteAcceptBottomDialog by remember {
        mutableStateOf(false)
    }

    // The plan picker opens only when no plan id was passed and a user is logged in. The list is
    // cleared before fetching so entries never duplicate. A failed fetch leaves the list empty.
    LaunchedEffect(Unit) {
        val uid = UserManager.getUser()?.uid
        if (travelPlanId == null && uid != null) {
            showTravelSelectedDialog = true
            userTravelPlanList.clear()
            TravelRepo.userTripPlanList(uid).dataOrNull()?.let {
                userTravelPlanList.addAll(it)
            }
        }
        // The invite prompt is raised only on first composition. The dialog further down also
        // re-checks the type.
        if (type == "invite") {
            showInviteAcceptBottomDialog = true
        }
    }

    if (showDeleteCommentDialog != null) {
        MyCenterDialog(
            title = "删除评论",
            content = "确定要删除当前评论吗",
            onDismissRequest = {
                showDeleteCommentDialog = null
            },
            onCancel = {
                showDeleteCommentDialog = null
            },
            onConfirm = {
                vm.deleteComment(
                    showDeleteCommentDialog!!,
                    {
                        // Both outcomes clear the pending comment, so the confirm dialog closes
                        // whether the delete succeeds or not.
                        showDeleteCommentDialog = null
                    },
                    {
                        showDeleteCommentDialog = null
                    }
                )
            }
        )
    }

    if (showConfirmDeleteTravelNodeDialog != null) {
        MyCenterDialog(
            title = "删除节点",
            content = "确定要删除${showConfirmDeleteTravelNodeDialog!!.first}吗",
            onDismissRequest = {
                showConfirmDeleteTravelNodeDialog = null
            },
            onCancel = {
                showConfirmDeleteTravelNodeDialog = null
            },
            onConfirm = {
                vm.deleteTravelNode(showConfirmDeleteTravelNodeDialog!!.second) {
                }
                showConfirmDeleteTravelNodeDialog = null
            }
        )
    }

    if (showTravelSelectedDialog) {
        MyDialog(title = "选择用户行程（测试页面）", onDismissRequest = {
            showTravelSelectedDialog = false
        }) {
            Column(
                modifier = Modifier.verticalScroll(
                    rememberScrollState()
                ),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                userTravelPlanList.forEach { detail ->
                    detail.travelPlanSummaryInfo?.id
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.Green)
                            .clickable {
                                // The picked summary is shown at once. The full detail from the
                                // view model then replaces it through the planDetail collector.
                                travelPlanDetail = detail
                                detail.travelPlanSummaryInfo?.id?.let { id ->
                                    vm.travelPlanDetail(id)
                                }
                                showTravelSelectedDialog = false
                            }
                            .padding(6.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = detail.travelPlanSummaryInfo?.title ?: "未知标题",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.W600
                        )
                        Text(
                            text = detail.travelPlanSummaryInfo?.createTime ?: "未知创建时间",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        coroutineScope.launch {
            currentLoginUser = UserManager.getUser()
        }
        coroutineScope.launch {
            vm.planDetail.collect { detail ->
                travelPlanDetail = detail
                // After each refresh, the open day is re-selected by matching its date against the
                // new daily list. If that date is gone, find returns null and the day view closes.
                // In community mode the open day is left untouched.
                if (!isCommunity && currentDailyDetailInfo != null) {
                    currentDailyDetailInfo = detail?.travelPlanDailyInfoList?.find {
                        it.date == currentDailyDetailInfo?.date
                    }
                }
            }
        }
        coroutineScope.launch {
            vm.regionIntroduction.collect {
                regionIntroduction = it
                // This flag flips on the first emission, even when the introduction is null. It
                // records that loading has finished, not that content exists.
                isLoadingComplete = true
            }
        }
        coroutineScope.launch {
            vm.isFollowed.collect {
                isFollowed = it
            }
        }
        // The detail request is started only after the collectors above are launched. Otherwise an
        // emission from this call could arrive before anyone is listening.
        travelPlanId?.let {
            vm.travelPlanDetail(it)
        }
    }
    // Back closes the innermost layer first: the add menu, then the open day, and only then the
    // screen itself.
    BackHandler {
        if (showAddPanelMenu) {
            showAddPanelMenu = false
        } else if (currentDailyDetailInfo != null) {
            currentDailyDetailInfo = null
        } else {
            nav.popBackStack()
        }
    }
    if (showDailyNodeLocationDialog != null) {
        TravelNodeLocationDialog(
            showDailyNodeLocationDialog!!,
            showAddToTravelBtn = false,
            onNavigationClick = { dailyData ->
                NavigationJumpUtils.navigateToNavigationScreen(
                    nav,
                    context,
                    dailyData
                )
                showDailyNodeLocationDialog = null
                currentDailyDetailInfo = null
            },
            onDismissRequest = { showDailyNodeLocationDialog = null }
        )
    }

    if (showAddCommentDialog) {
        CommunityAddCommonDialog(
            isCommentDialogSending,
            onDismissRequest = {
                showAddCommentDialog = false
            },
            onConfirm = { content ->
                if (travelPlanId != null) {
                    // The sending flag is set before the request and cleared in both callbacks.
                    // Only the trailing callback also closes the dialog, so the dialog stays open
                    // with its text after the other outcome.
                    isCommentDialogSending = true
                    vm.createComment(
                        travelPlanId,
                        content,
                        {
                            isCommentDialogSending = false
                        }
                    ) {
                        isCommentDialogSending = false
                        showAddCommentDialog = false
                    }
                }
            }
        )
    }

    LaunchedEffect(showCommentDialog) {
        if (showCommentDialog != null) {
            // The end-of-list flag is reset before each fresh load. A plan opened after a fully
            // paged one can then page again.
            isCommentListEnd = false
            vm.getCommentList(showCommentDialog!!)
        }
    }

    if (showCommentDialog != null) {
        CommunityCommonDialog(
            commentList,
            isCommentDialogSending,
            isCommentListEnd,
            onDismissRequest = {
                showCommentDialog = null
            },
            onDeleteComment = {
                showDeleteCommentDialog = it
            },
            onSwipeBottom = {
                vm.loadMoreCommentList(showCommentDialog!!) {
                    // The view model calls this only when no more comments remain, which stops
                    // further load-more requests.
                    isCommentListEnd = true
                }
            },
        ) { content ->
            if (travelPlanId != null) {
                // Unlike the add dialog, this list dialog stays open after sending, so new
                // comments show in place.
                isCommentDialogSending = true
                vm.createComment(
                    travelPlanId,
                    content,
                    {
                        isCommentDialogSending = false
                    }
                ) {
                    isCommentDialogSending = false
                }
            }
        }
    }

    if (showMoveDateDialog != null) {
        // Both derived values are keyed on the detail. A refreshed plan while the dialog is open
        // updates the selectable dates.
        val startLocalDate by remember(travelPlanDetail) {
            mutableStateOf(travelPlanDetail?.travelPlanSummaryInfo?.startDate?.toLocalDate())
        }
        val totalDay by remember(travelPlanDetail) {
            mutableIntStateOf(travelPlanDetail?.travelPlanDailyInfoList?.size ?: 0)
        }
        val dateList = remember {
            mutableStateListOf<LocalDate>()
        }
        // The dates are rebuilt whenever the start date or the day count changes. They are start +
        // 0 through start + (totalDay − 1), so three days give start, start+1 and start+2. The
        // start date must be non-null whenever totalDay is above 0.
        LaunchedEffect(startLocalDate, totalDay) {
            dateList.clear()
            for (i in 0 until totalDay) {
                dateList.add(startLocalDate!!.plusDays(i.toLong()))
            }
        }
        TravelDayMoveDateDialog(
            dateList,
            travelPlanDetail?.travelPlanDailyInfoList?.indexOfFirst {
                // This is the position of the node's current date in the day list. If the date is
                // absent, indexOfFirst yields −1. The 0 fallback applies only when the list itself
                // is null.
                it.date == showMoveDateDialog!!.date
            } ?: 0,
            onDismissRequest = {
                showMoveDateDialog = null
            },
            onConfirm = { date ->
                showMoveDateDialog!!.travelPlanDetail?.id?.let { id ->
                    vm.moveTravelNodeToDate(date.format("yyyy-MM-dd"), id) {
                    }
                }
                showMoveDateDialog = null
            }
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .animateContentSize()
            .background(Color.White)
    ) {
        Box(
            modifier = Modifier
                .height(300.dp)
                .fillMaxWidth()
        ) {
            var isSuccess by remember {
                mutableStateOf(false)
            }
            AsyncImage(
                model = travelPlanDetail?.travelPlanSummaryInfo?.headPic,
                contentDescription = null,
                placeholder = painterResource(R.drawable.bg_loadinig_failed),
                error = painterResource(R.drawable.bg_loadinig_failed),
                modifier = Modifier
                    .fillMaxSize()
                    .blur(
                        if (currentVerticalSwipeCardHeight > headerMinHeight) {
                            // The blur follows the card height. At 180dp the factor is 0.5, so the
                            // blur is 3dp. At or below the minimum height it stays at the full
                            // 6dp.
                            heightPercentage.toFloat() * 6.dp
                        } else {
                            6.dp
                        }
                    )
                    .drawWithContent {
                        drawContent()
                        drawRect(
                            color = Color.Black.copy(
                                alpha = if (currentVerticalSwipeCardHeight > headerMinHeight) {
                                    // The dark overlay fades the same way as the blur. At 180dp
                                    // its alpha is 0.5 × 0.2 = 0.1, and at or below the minimum
                                    // height it is the full 0.2.
                                    heightPercentage.toFloat() * 0.2f
                                } else {
                                    0.2f
                                }
                            )
                        )
                        // The gradient is drawn only after the image has loaded. The placeholder
                        // and error drawables are never darkened by it.
                        if (isSuccess) {
                            drawRect(
                                brush = Brush.verticalGradient(
                                    0f to Color.Black.copy(alpha = 0.4f),
                                    1f to Color.Black
                                )
                            )
                        }
                    },
                onSuccess = {
                    isSuccess = true
                },
                contentScale = ContentScale.Crop
            )
        }

        TopTitle(
            travelPlanDetail,
            Modifier
                .offset {
                    // The title rides with the card edge, 150dp above it. At 268dp it sits 118dp
                    // down, and at the 120dp minimum it sits at −30dp.
                    IntOffset(0, (currentVerticalSwipeCardHeight - 150.dp).roundToPx())
                }
                .alpha(
                    if (currentVerticalSwipeCardHeight > headerMinHeight) {
                        // This alpha is the inverse of the blur factor. At 180dp it is 0.5, and
                        // once the card is collapsed to its minimum the title is fully hidden.
                        1 - heightPercentage.toFloat()
                    } else {
                        0f
                    }
                )
        )

        VerticalSwipeCard(
            initialHeight = headerMaxHeight,
            minHeight = headerMinHeight,
            onHeightChange = {
                currentVerticalSwipeCardHeight = it
            },
            header = {
                AnimatedVisibility(
                    visible = currentDailyDetailInfo == null,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // One clickable strip is created per pager page. Each strip animates the
                        // pager to its own index.
                        repeat(pagerState.pageCount) { page ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(40.dp)
                                    .clickable {
                                        coroutineScope.launch {
                                            pagerState.animateScrollToPage(page)
                                        }
                                    }
                            )
                        }
                    }
                }
                AnimatedVisibility(
                    visible = currentDailyDetailInfo != null,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically()
                ) {
                    // The header shows the raw date of the open day, or nothing when no day is
                    // open.
                    Text(
                        text = "${currentDailyDetailInfo?.date ?: ""}",
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W600
                    )
                }
            }
        ) {
            AnimatedVisibility(
                visible = currentDailyDetailInfo != null,
                modifier = Modifier.background(Color.Transparent),
                enter = fadeIn(),
                exit = fadeOut(tween())
            ) {
            }
            AnimatedVisibility(
                visible = currentDailyDetailInfo == null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged {
                            // With the pager at page 0, every measurement lands in
                            // currentTravelHeight. The else branch only runs if the pager reports
                            // another page.
                            if (pagerState.currentPage == 0) {
                                currentTravelHeight = it.height
                            } else {
                                currentIntroHeight = it.height
                            }
                        }
                )
            }
            // The fixed 180dp plus the community bar height leave room at the bottom of the card
            // for the floating buttons and the bar.
            Spacer(
                modifier = Modifier.height(
                    180.dp + with(density) { communityBottomContainerHeight.toDp() }
                )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            ControlRow(
                travelPlanDetail,
                currentLoginUser,
                isEditPermission,
                currentDailyDetailInfo != null,
                isCommunity,
                isFollowed,
                {
                    // A null follow state is treated as not followed, so the first tap always
                    // tries to follow. The flag changes only in the success callbacks.
                    travelPlanDetail?.userInfo?.uid?.let { uid ->
                        if (isFollowed != null && isFollowed!!) {
                            vm.cancelFollowUser(uid, {
                                isFollowed = false
                            }, {
                            })
                        } else {
                            vm.followUser(uid, {
                                isFollowed = true
                            }, {
                            })
                        }
                    }
                },
                {
                    showInviteBottomDialog = true
                },
                {
                    showShareBottomDialog = true
                },
                { uid ->
                    nav.navigate("authorIndex/$uid")
                },
                {
                    // The on-screen back control mirrors the system back handler, except that it
                    // ignores the add menu.
                    if (currentDailyDetailInfo != null) {
                        currentDailyDetailInfo = null
                    } else {
                        nav.popBackStack()
                    }
                }
            )
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .offset {
                    // The button row is lifted by the measured height of the community bar. The
                    // bar's measurement happens further down, so the buttons always sit just above
                    // it.
                    IntOffset(0, -communityBottomContainerHeight)
                }
        ) {
            if (isCommunity) {
                if (currentDailyDetailInfo == null) {
                    ExtendedFloatingActionButton(
                        onClick = {
                            travelPlanId?.let {
                                // After a successful clone, the screen closes back to the previous
                                // entry.
                                vm.cloneTrip(it) {
                                    nav.popBackStack()
                                }
                            }
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .height(48.dp),
                        shape = CircleShape,
                        containerColor = Color.Black,
                        contentColor = Color.White
                    ) {
                        Icon(imageVector = Icons.Default.Add, contentDescription = null)
                    }
                }
            } else if (isEditPermission) {
                AnimatedVisibility(
                    visible = regionIntroduction != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    ExtendedFloatingActionButton(
                        text = {},
                        icon = {
                            Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                        },
                        onClick = {
                            nav.navigate("travelEdit/$travelPlanId")
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .height(48.dp),
                        shape = CircleShape,
                        containerColor = Color(0xFCFFFFFF),
                        contentColor = Color.Black
                    )
                }
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End
            ) {
                AnimatedVisibility(
                    visible = regionIntroduction != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    ExtendedFloatingActionButton(
                        text = {},
                        icon = {
                            Icon(imageVector = Icons.Default.Place, contentDescription = null)
                        },
                        onClick = {
                            nav.navigate("travelMap/${travelPlanDetail?.travelPlanSummaryInfo?.id ?: travelPlanId}")
                        },
                        modifier = Modifier
                            .padding(16.dp)
                            .height(48.dp),
                        shape = CircleShape,
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }

        AnimatedVisibility(
            visible = isCommunity && currentDailyDetailInfo == null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged {
                    // This height drives both the button offset and the bottom spacer. It also
                    // changes while the bar animates in and out.
                    communityBottomContainerHeight = it.height
                },
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            MyTravelCommunityBottomContainer(
                travelPlanDetail,
                onAddCommentClick = {
                    showAddCommentDialog = true
                },
                onLikeClick = {
                    coroutineScope.launch {
                        travelPlanDetail?.travelPlanSummaryInfo?.id?.let {
                            vm.likeTrip(it)
                        }
                    }
                },
                onCollectClick = {
                    coroutineScope.launch {
                        travelPlanDetail?.travelPlanSummaryInfo?.id?.let {
                            vm.collectTrip(it)
                        }
                    }
                },
                onViewCommentClick = {
                    showCommentDialog = travelPlanId
                }
            )
        }
    }

    // The scene value is passed straight through. Its callers use 0 for the friend share and 1 for
    // the circle share.
    fun shareTrip2Wx(scene: Int) {
        val url = "https://www.trips.example/trip?type=share&tripId=" + travelPlanDetail?.travelPlanSummaryInfo?.id
        val name = travelPlanDetail?.userInfo?.name ?: "旅友"
        val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
        WXUtils.shareWebPage(context, url, name + "分享你查看 " + title, scene)
    }

    // This matches the share helper except for the invite type in the link and the invite wording.
    fun inviteTrip2Wx(scene: Int) {
        val url = "https://www.trips.example/trip?type=invite&tripId=" + travelPlanDetail?.travelPlanSummaryInfo?.id
        val name = travelPlanDetail?.userInfo?.name ?: "旅友"
        val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
        WXUtils.shareWebPage(context, url, name + "邀请您加入 " + title, scene)
    }

    if (showShareBottomDialog) {
        ShareBottomDialog(
            onDismissRequest = {
                showShareBottomDialog = false
            },
            showLongImageExport = true,
            onLongImageExportClick = {
                showShareBottomDialog = false
                nav.navigate("travelShare/" + travelPlanDetail?.travelPlanSummaryInfo?.id)
            },
            onWechatClick = {
                showShareBottomDialog = false
                shareTrip2Wx(0)
            },
            onWechatTimeLineClick = {
                showShareBottomDialog = false
                shareTrip2Wx(1)
            },
            onQQClick = {
                showShareBottomDialog = false
                val shareUrl = "https://www.trips.example/trip?type=share&tripId=" +
                        travelPlanDetail?.travelPlanSummaryInfo?.id
                XLog.d("分享路径 $shareUrl")
                val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                QQUtils.qqShare(context, name + "分享你查看 " + title, url = shareUrl)
            },
            onQZoneClick = {
                showShareBottomDialog = false
                val shareUrl = "https://www.trips.example/trip?type=share&tripId=" +
                        travelPlanDetail?.travelPlanSummaryInfo?.id
                XLog.d("分享路径 $shareUrl")
                val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                QQUtils.qZoneShare(context, name + "分享你查看 " + title, url = shareUrl)
            },
            onCancelClick = {
                showShareBottomDialog = false
            }
        )
    }
    if (showInviteBottomDialog) {
        // The invite sheet is shown only once the plan detail has loaded, because its preview
        // needs the detail. The flag stays set until the detail arrives.
        travelPlanDetail?.let {
            InviteBottomDialog(
                onDismissRequest = {
                    showInviteBottomDialog = false
                },
                infoContent = {
                    MyTravelItem_BAK(it) {
                    }
                },
                onWechatClick = {
                    showInviteBottomDialog = false
                    inviteTrip2Wx(0)
                },
                onWechatTimeLineClick = {
                    showInviteBottomDialog = false
                    inviteTrip2Wx(1)
                },
                onQQClick = {
                    showInviteBottomDialog = false
                    val shareUrl = "https://www.trips.example/trip?type=invite&tripId=" +
                            travelPlanDetail?.travelPlanSummaryInfo?.id
                    XLog.d("分享邀请路径 $shareUrl")
                    val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                    val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                    QQUtils.qqShare(context, name + "邀请您加入 " + title, url = shareUrl)
                },
                onQZoneClick = {
                    showInviteBottomDialog = false
                    val shareUrl = "https://www.trips.example/trip?type=invite&tripId=" +
                            travelPlanDetail?.travelPlanSummaryInfo?.id
                    XLog.d("分享邀请路径 $shareUrl")
                    val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                    val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                    QQUtils.qZoneShare(context, name + "邀请您加入 " + title, url = shareUrl)
                },
                onCancelClick = {
                    showInviteBottomDialog = false
                }
            )
        }
    }

    // Both conditions must hold. Clearing the flag hides the prompt for good on this screen.
    if (type == "invite" && showInviteAcceptBottomDialog) {
        InviteAcceptBottomDialog(
            title = "是否加入行程",
            content = "${travelPlanDetail?.userInfo?.name}邀请你加入并共同编辑该行程",
            onDismissRequest = {
                showInviteAcceptBottomDialog = false
            },
            onCancel = {
                showInviteAcceptBottomDialog = false
            },
        ) {
            // The prompt is hidden before the join request is made, so a second tap cannot send it
            // again. A successful join reloads the plan so the new membership is reflected.
            showInviteAcceptBottomDialog = false
            travelPlanId?.let { id ->
                vm.join(id, {
                    vm.travelPlanDetail(id)
                    showInviteAcceptBottomDialog = false
                }, {
                    showInviteAcceptBottomDialog = false
                })
            }
        }
    }
}
