/*
 * Builds the trip detail screen: a blurred cover image sits behind a swipeable card, and the
 * card's body is either a two-page pager (region introduction and trip overview) or the panel of
 * one opened day. A control row, floating buttons, a community bar and several dialogs sit on top,
 * and each dialog is drawn while its own state is true or non-null. A startup effect collects the
 * view model's flows into local state and then requests the plan detail by id; user actions call
 * view model methods with callbacks or with action objects that hold state holders. The height the
 * card reports drives the cover's blur and overlay and the title's position and fade together. The
 * helper composables below draw the header text, the tab strip, the introduction page, the trip
 * page and the flight section.
 */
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
import java.time.LocalDate
import kotlinx.coroutines.launch
import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.talnerex.travel.wxapi.WeChatShareUtils
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.router.RouteConfig
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.ui.text.style.TextOverflow
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.ui.component.WhiteTag
import com.talnerex.travel.ui.theme.shimmerColor
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.tooling.preview.Preview
import com.talnerex.travel.ui.theme.TravelTheme
import com.talnerex.travel.ui.theme.dividerColor
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.wrapContentHeight
import com.talnerex.travel.ui.component.EmojiTitle
import com.talnerex.travel.ui.component.ShadowCard
import androidx.compose.ui.text.font.FontFamily
import com.talnerex.travel.ui.component.TravelDayOverview
import com.talnerex.travel.ui.theme.harmonyOSFont
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import com.talnerex.travel.ui.component.FlightInfoCard

@Composable
fun MyTravelScreen(
    travelPlanId: Long? = null,
    isCommunity: Boolean = false,
    type: String = "",
    vm: MyTravelViewModel = viewModel(),
) {
    // The controller is used for back navigation, for route navigation from buttons and dialogs,
    // and is also passed into the day panel.
    val nav = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val context = LocalContext.current

    // The card starts at 268dp and can be dragged down to 120dp. The blur, overlay and title
    // effects all measure the card's progress against the 120dp minimum.
    val headerMaxHeight = 268.dp
    val headerMinHeight = 120.dp

    // Mirrors the height VerticalSwipeCard reports through onHeightChange, so everything that
    // reads it redraws while the user drags the card.
    var currentVerticalSwipeCardHeight by remember {
        mutableStateOf(headerMaxHeight)
    }
    // 1 at the minimum card height, shrinking as the card grows
    val heightPercentage by remember(currentVerticalSwipeCardHeight) {
        // Works out to (2 × 120dp − height) / 120dp: 0.5 at 180dp, 0 at 240dp and about −0.23 at
        // the initial 268dp. Keying remember on the height recomputes it on every height change.
        mutableDoubleStateOf(
            (headerMinHeight - (currentVerticalSwipeCardHeight - headerMinHeight)).value.toDouble() / headerMinHeight.value
        )
    }

    // Two pages: the region introduction (0) and the trip (1).
    val pagerState = rememberPagerState(initialPage = 0, pageCount = PagerPageCountProvider)

    // Measured heights of the introduction page and the trip page. They are held as Int state
    // holders and handed by reference to TravelAnimatedContent.
    val currentIntroHeightState = remember {
        mutableIntStateOf(0)
    }
    val currentTravelHeightState = remember {
        mutableIntStateOf(0)
    }

    // Stays null until vm.isFollowed first emits. ControlRow hides the follow button while it is
    // null, and the follow click treats null the same as not followed.
    var isFollowed by remember {
        mutableStateOf<Boolean?>(null)
    }
    var currentLoginUser by remember {
        mutableStateOf<User?>(null)
    }
    // The opened day. A non-null value swaps the card from the pager to the day panel, hides the
    // tab header and the community bar, and makes back close the day first. Unlike the other
    // states here it uses rememberSaveable.
    val currentDailyDetailInfoState = rememberSaveable {
        mutableStateOf<TravelDailyDetailInfo?>(null)
    }
    var currentDailyDetailInfo by currentDailyDetailInfoState
    val showAddPanelMenuState = remember {
        mutableStateOf(false)
    }
    var showAddPanelMenu by showAddPanelMenuState
    // Holds the node whose date is being moved; a non-null value draws TravelDayMoveDateDialog.
    val showMoveDateDialogState = remember {
        mutableStateOf<TravelDailyDetail?>(null)
    }
    var showMoveDateDialog by showMoveDateDialogState
    // Height of the community bar in pixels, taken from onSizeChanged. It lifts the floating
    // button row and lengthens the spacer at the bottom of the card.
    var communityBottomContainerHeight by remember {
        mutableIntStateOf(0)
    }
    // Turns true with the first region introduction and is handed to the pager content; nothing in
    // this function resets it.
    val isLoadingCompleteState = remember {
        mutableStateOf(false)
    }
    var isLoadingComplete by isLoadingCompleteState
    val showAddCommentDialogState = remember {
        mutableStateOf(false)
    }
    var showAddCommentDialog by showAddCommentDialogState
    // Holds the id of the plan whose comment list is open. Setting it starts the first-page load
    // in the LaunchedEffect keyed on this value.
    var showCommentDialog by remember {
        mutableStateOf<Long?>(null)
    }
    val isCommentDialogSendingState = remember {
        mutableStateOf(false)
    }
    var isCommentDialogSending by isCommentDialogSendingState
    val commentList by vm.commentList.collectAsState()
    // Set when loadMoreCommentList reports the end of the list. It is reset each time a comment
    // list is opened.
    var isCommentListEnd by remember {
        mutableStateOf(false)
    }
    val showDeleteCommentDialogState = remember {
        mutableStateOf<Comment?>(null)
    }
    var showDeleteCommentDialog by showDeleteCommentDialogState
    val regionIntroductionState = remember {
        mutableStateOf<RegionIntroduction?>(null)
    }
    var regionIntroduction by regionIntroductionState
    val travelPlanDetailState = remember {
        mutableStateOf<TravelPlanDetail?>(null)
    }
    var travelPlanDetail by travelPlanDetailState
    // Keyed on travelPlanDetail, so it is recomputed whenever a new detail arrives. It is true
    // only when userOperation is exactly "我创建" or "我参加". It gates the settings button and the
    // edit-route button, and it is handed to the day panel.
    val isEditPermissionState = remember(travelPlanDetail) {
        mutableStateOf(
            travelPlanDetail != null && travelPlanDetail?.userOperation != null &&
                    (travelPlanDetail?.userOperation == "我创建" || travelPlanDetail?.userOperation == "我参加")
        )
    }
    val isEditPermission by isEditPermissionState
    // The first value is the node name shown in the confirm text; the second is the id sent to
    // deleteTravelNode.
    val showConfirmDeleteTravelNodeDialogState = remember {
        mutableStateOf<Pair<String, Long>?>(null)
    }
    var showConfirmDeleteTravelNodeDialog by showConfirmDeleteTravelNodeDialogState
    val showDailyNodeLocationDialogState = remember {
        mutableStateOf<TravelDailyDetail?>(null)
    }
    var showDailyNodeLocationDialog by showDailyNodeLocationDialogState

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
    val showInviteAcceptBottomDialogState = remember {
        mutableStateOf(false)
    }
    var showInviteAcceptBottomDialog by showInviteAcceptBottomDialogState

    // Runs once when the screen enters composition. With no travelPlanId and a logged-in user, it
    // opens the plan picker, clears the list and refills it from TravelRepo.userTripPlanList; when
    // dataOrNull gives null the list stays empty. Opening the screen with type "invite" also shows
    // the accept dialog.
    LaunchedEffect(Unit) {
        val uid = UserManager.getUser()?.uid
        if (travelPlanId == null && uid != null) {
            showTravelSelectedDialog = true
            userTravelPlanList.clear()
            TravelRepo.userTripPlanList(uid).dataOrNull()?.let {
                userTravelPlanList.addAll(it)
            }
        }
        if (type == "invite") {
            showInviteAcceptBottomDialog = true
        }
    }

    // Both action objects receive the state holder itself rather than its value, so they can
    // change the dialog state after deleteComment finishes. Dismiss and cancel simply clear the
    // pending comment.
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
                    DeleteCommentFailureAction(showDeleteCommentDialogState),
                    DeleteCommentSuccessAction(showDeleteCommentDialogState)
                )
            }
        )
    }

    // The confirm text inserts the node name from the pair. On confirm the delete is requested by
    // id and the dialog closes at once, without waiting for DeleteResultHandler.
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
                vm.deleteTravelNode(showConfirmDeleteTravelNodeDialog!!.second, DeleteResultHandler)
                showConfirmDeleteTravelNodeDialog = null
            }
        )
    }

    if (showTravelSelectedDialog) {
        MyDialog(title = "选择用户行程（测试页面）", contentCanScroll = false, onDismissRequest = {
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
                                // A tap first shows the list item's own summary, then asks the
                                // view model for the full detail by id. collectTravelPlanDetail,
                                // which holds travelPlanDetailState, replaces it when the detail
                                // arrives.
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

    // Each collect stays suspended for as long as its flow is active, so each one runs in its own
    // coroutine of the screen's scope; a single coroutine would stop at its first collect. The
    // detail request at the end is made after all four launches.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            currentLoginUser = UserManager.getUser()
        }
        coroutineScope.launch {
            // Each detail also sets the global region id, asks for the region introduction (and,
            // in community mode, the author's follow status) and re-selects the open day by date.
            collectTravelPlanDetail(vm, isCommunity, travelPlanDetailState, currentDailyDetailInfoState)
        }
        coroutineScope.launch {
            vm.regionIntroduction.collect {
                // The first introduction that arrives also marks loading as complete.
                regionIntroduction = it
                isLoadingComplete = true
            }
        }
        coroutineScope.launch {
            vm.isFollowed.collect {
                isFollowed = it
            }
        }
        // Without an id nothing is requested here; the plan picker supplies one later.
        travelPlanId?.let {
            vm.travelPlanDetail(it)
        }
    }
    // Back unwinds one layer at a time: first the add menu, then the opened day, and only after
    // that does it leave the screen.
    BackHandler {
        if (showAddPanelMenu) {
            showAddPanelMenu = false
        } else if (currentDailyDetailInfo != null) {
            currentDailyDetailInfo = null
        } else {
            nav.popBackStack()
        }
    }
    // Starting navigation clears both this dialog and the opened day, so the pager shows when the
    // user comes back.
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
            onRestaurantOrSpotJoinToTravel = {},
            onDismissRequest = { showDailyNodeLocationDialog = null }
        )
    }

    if (showAddCommentDialog) {
        // Confirm does nothing when the screen was opened without a travelPlanId, because comments
        // are created against that id.
        CommunityAddCommonDialog(
            isCommentDialogSending,
            onDismissRequest = {
                showAddCommentDialog = false
            },
            onConfirm = { content ->
                if (travelPlanId != null) {
                    // The sending flag is set before the request and cleared in both callbacks.
                    // Only the success handler also closes the dialog, so the dialog stays open
                    // with its text after a failure.
                    isCommentDialogSending = true
                    vm.createComment(
                        travelPlanId,
                        content,
                        CommentSendErrorHandler(isCommentDialogSendingState),
                        CommentSendSuccessHandler(isCommentDialogSendingState, showAddCommentDialogState)
                    )
                }
            }
        )
    }

    // Keyed on the open plan id. Opening a list resets the end flag and loads page one; dismissing
    // changes the key to null, which reruns the effect without making a request.
    LaunchedEffect(showCommentDialog) {
        if (showCommentDialog != null) {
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
                    // Marks the list as fully loaded; the flag is passed to the dialog as
                    // isCommentListEnd.
                    isCommentListEnd = true
                }
            },
        ) { content ->
            if (travelPlanId != null) {
                // In the list dialog the success lambda only clears the sending flag, so the list
                // dialog stays open after a comment is sent.
                isCommentDialogSending = true
                vm.createComment(
                    travelPlanId,
                    content,
                    CommentSendErrorHandler(isCommentDialogSendingState)
                ) {
                    isCommentDialogSending = false
                }
            }
        }
    }

    if (showMoveDateDialog != null) {
        // startLocalDate and totalDay follow travelPlanDetail, and the effect below rebuilds
        // dateList whenever either one changes. It holds one date per plan day, counted from the
        // start: three daily entries give the start date, start plus one day and start plus two
        // days.
        val startLocalDate by remember(travelPlanDetail) {
            mutableStateOf(travelPlanDetail?.travelPlanSummaryInfo?.startDate?.toLocalDate())
        }
        val totalDay by remember(travelPlanDetail) {
            mutableIntStateOf(travelPlanDetail?.travelPlanDailyInfoList?.size ?: 0)
        }
        val dateList = remember {
            mutableStateListOf<LocalDate>()
        }
        LaunchedEffect(startLocalDate, totalDay) {
            dateList.clear()
            for (i in 0 until totalDay) {
                dateList.add(startLocalDate!!.plusDays(i.toLong()))
            }
        }
        // The preselected index is the position of the day whose date equals the node's date.
        // indexOfFirst gives −1 when no day matches; the fallback 0 applies only when the daily
        // list itself is null. Confirm sends the chosen date as yyyy-MM-dd together with the
        // node's own detail id.
        TravelDayMoveDateDialog(
            dateList,
            travelPlanDetail?.travelPlanDailyInfoList?.indexOfFirst {
                it.date == showMoveDateDialog!!.date
            } ?: 0,
            onDismissRequest = {
                showMoveDateDialog = null
            },
            onConfirm = { date ->
                showMoveDateDialog!!.travelPlanDetail?.id?.let { id ->
                    vm.moveTravelNodeToDate(date.format("yyyy-MM-dd"), id, MoveResultToast)
                }
                showMoveDateDialog = null
            }
        )
    }

    // Children draw in declaration order, each on top of the one before: cover image, header
    // title, swipe card, control row, floating buttons, community bar.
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
            // Set by onSuccess, so the extra gradient is drawn only over a loaded image and never
            // over the placeholder or error picture.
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
                            // The blur grows with the percentage: at 180dp it is 0.5 × 6dp = 3dp.
                            // At or below the minimum height the else branch keeps it at 6dp.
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
                                    // The overlay alpha is the percentage clamped to 0..1 and then
                                    // multiplied by 0.2. At 180dp that gives 0.1; at the initial
                                    // 268dp the clamp makes it 0.
                                    heightPercentage.toFloat().coerceIn(0f, 1f) * 0.2f
                                } else {
                                    0.2f
                                }
                            )
                        )
                        if (isSuccess) {
                            // A top-to-bottom gradient from 40% black to opaque black, drawn over
                            // the plain overlay.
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

        // The title fades as the card shrinks: its alpha is 0.5 at 180dp and 0 at or below 120dp.
        TopTitle(
            travelPlanDetail,
            Modifier
                .offset {
                    // Moves the title with the card's top edge. At 268dp it sits 118dp down, and
                    // every dp the card shrinks moves it one dp up.
                    IntOffset(0, (currentVerticalSwipeCardHeight - 150.dp).roundToPx())
                }
                .alpha(
                    if (currentVerticalSwipeCardHeight > headerMinHeight) {
                        1 - heightPercentage.toFloat()
                    } else {
                        0f
                    }
                )
        )

        // The card starts at headerMaxHeight and reports every height change; that value drives
        // the cover and title effects above.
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
                    exit = fadeOut() + shrinkVertically(),
                    // One tab per pager page; a tap animates the pager to that page.
                ) {
                    MyTravelTopTabContent(pagerState, coroutineScope)(this)
                }
                AnimatedVisibility(
                    visible = currentDailyDetailInfo != null,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                    // The open day's header, with its route optimisation button.
                ) {
                    // Uses the loaded detail's id and falls back to the navigation argument while
                    // no detail has arrived.
                    DailyPanelVisibilityContent(currentDailyDetailInfoState, isCommunity, travelPlanDetail?.travelPlanSummaryInfo?.id ?: travelPlanId, vm)(this)
                }
            }
        ) {
            AnimatedVisibility(
                visible = currentDailyDetailInfo != null,
                modifier = Modifier.background(Color.Transparent),
                enter = fadeIn(),
                exit = fadeOut(tween())
            ) {
                // Every dialog state holder is passed by reference, so actions inside the day
                // panel open the same dialogs that this function draws.
                MyTravelAnimatedContent(
                    isCommunity,
                    vm,
                    showMoveDateDialogState,
                    showConfirmDeleteTravelNodeDialogState,
                    showDailyNodeLocationDialogState,
                    showAddPanelMenuState,
                    currentDailyDetailInfoState,
                    travelPlanDetailState,
                    isEditPermissionState,
                    nav,
                    context,
                )(this)
            }
            AnimatedVisibility(
                visible = currentDailyDetailInfo == null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut(),
            ) {
                // The pager with the region introduction and the trip; each page reports its own
                // height, which sizes the pager on that page.
                TravelAnimatedContent(
                    pagerState,
                    density,
                    currentTravelHeightState,
                    currentIntroHeightState,
                    isLoadingCompleteState,
                    currentDailyDetailInfoState,
                    regionIntroductionState,
                    travelPlanDetailState,
                )(this)
            }
            // Leaves 180dp, plus the community bar's height converted from pixels, below the
            // content so it can scroll clear of the floating buttons and the bar.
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
            // Passing currentDailyDetailInfo != null as isHideRightButton hides the author chip,
            // the follow button and the action buttons while a day is open.
            ControlRow(
                travelPlanDetail,
                currentLoginUser,
                isEditPermission,
                currentDailyDetailInfo != null,
                isCommunity,
                isFollowed,
                {
                    // Follow toggles on the author's uid and does nothing without one. Success
                    // updates isFollowed; the failure callbacks are empty, so a failed request
                    // leaves the button as it was.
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
                    // The on-screen back arrow follows the system back order, except that it has
                    // no step for closing the add menu.
                    if (currentDailyDetailInfo != null) {
                        currentDailyDetailInfo = null
                    } else {
                        nav.popBackStack()
                    }
                }
            )
        }

        // The floating button row is raised by the community bar's height in pixels, so it sits
        // just above the bar.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .offset {
                    IntOffset(0, -communityBottomContainerHeight)
                }
        ) {
            // In community mode the clone button shows while no day is open. Otherwise, a plan the
            // user may edit gets the edit-route button. The map button on the right shows in both
            // cases.
            if (isCommunity) {
                if (currentDailyDetailInfo == null) {
                    ExtendedFloatingActionButton(
                        onClick = {
                            travelPlanId?.let {
                                // Cloning needs travelPlanId, and the screen pops once the view
                                // model reports success.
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
                // The edit-route button and the map button appear only after the region
                // introduction has arrived.
                AnimatedVisibility(
                    visible = regionIntroduction != null,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    ExtendedFloatingActionButton(
                        text = {},
                        icon = {
                            Icon(imageVector = Icons.Default.Edit, contentDescription = "编辑路线")
                        },
                        onClick = {
                            nav.navigate("editRoute/$travelPlanId")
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
                    // The map route uses the loaded detail's id and falls back to the navigation
                    // argument.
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

        // This bar shows only in community mode while no day is open. Its measured height in
        // pixels goes to communityBottomContainerHeight, so the button row and the card's spacer
        // follow it as it expands or shrinks.
        AnimatedVisibility(
            visible = isCommunity && currentDailyDetailInfo == null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged {
                    communityBottomContainerHeight = it.height
                },
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // Like and collect use action objects that hold the scope, the detail state and the
            // view model. Viewing comments opens the list dialog for travelPlanId.
            MyTravelCommunityBottomContainer(
                travelPlanDetail,
                onAddCommentClick = {
                    showAddCommentDialog = true
                },
                onLikeClick = LikeToggleAction(coroutineScope, travelPlanDetailState, vm),
                onCollectClick = CollectToggleAction(coroutineScope, travelPlanDetailState, vm),
                onViewCommentClick = {
                    showCommentDialog = travelPlanId
                }
            )
        }
    }

    // Each share target closes the dialog first. The QQ and QZone branches build the link from the
    // plan id, and build the message from the author name (falling back to "旅友") and the title
    // (falling back to "行程单"). The two chat buttons go through shareTrip2Wx with types 0 and 1.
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
                shareTrip2Wx(context, travelPlanDetailState, 0)
            },
            onWechatTimeLineClick = {
                showShareBottomDialog = false
                shareTrip2Wx(context, travelPlanDetailState, 1)
            },
            onQQClick = {
                showShareBottomDialog = false
                val shareUrl = "https://www.trips.example/trip?type=share&tripId=" +
                        travelPlanDetail?.travelPlanSummaryInfo?.id
                XLog.d("分享路径 $shareUrl")
                val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                QQUtils.qqShare(context, name + "分享你查看 " + title, shareLinkUrl = shareUrl)
            },
            onQZoneClick = {
                showShareBottomDialog = false
                val shareUrl = "https://www.trips.example/trip?type=share&tripId=" +
                        travelPlanDetail?.travelPlanSummaryInfo?.id
                XLog.d("分享路径 $shareUrl")
                val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                QQUtils.qZoneShare(context, name + "分享你查看 " + title, shareLinkUrl = shareUrl)
            },
            onCancelClick = {
                showShareBottomDialog = false
            }
        )
    }
    if (showInviteBottomDialog) {
        // Drawn only once travelPlanDetail exists. The card previews the plan with
        // MyTravelItem_BAK, and the targets mirror the share dialog but use type=invite links and
        // an invitation message.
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
                    inviteTrip2Wx(context, travelPlanDetailState, 0)
                },
                onWechatTimeLineClick = {
                    showInviteBottomDialog = false
                    inviteTrip2Wx(context, travelPlanDetailState, 1)
                },
                onQQClick = {
                    showInviteBottomDialog = false
                    val shareUrl = "https://www.trips.example/trip?type=invite&tripId=" +
                            travelPlanDetail?.travelPlanSummaryInfo?.id
                    XLog.d("分享邀请路径 $shareUrl")
                    val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                    val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                    QQUtils.qqShare(context, name + "邀请您加入 " + title, shareLinkUrl = shareUrl)
                },
                onQZoneClick = {
                    showInviteBottomDialog = false
                    val shareUrl = "https://www.trips.example/trip?type=invite&tripId=" +
                            travelPlanDetail?.travelPlanSummaryInfo?.id
                    XLog.d("分享邀请路径 $shareUrl")
                    val name = travelPlanDetail?.userInfo?.name ?: "旅友"
                    val title = travelPlanDetail?.travelPlanSummaryInfo?.title ?: "行程单"
                    QQUtils.qZoneShare(context, name + "邀请您加入 " + title, shareLinkUrl = shareUrl)
                },
                onCancelClick = {
                    showInviteBottomDialog = false
                }
            )
        }
    }

    // Needs both type "invite" and the flag. Confirm hides the dialog before calling join, and
    // both join actions receive the flag's state holder.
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
            showInviteAcceptBottomDialog = false
            travelPlanId?.let { id ->
                vm.join(
                    id,
                    JoinSuccessAction(vm, id, showInviteAcceptBottomDialogState),
                    JoinFailureAction(showInviteAcceptBottomDialogState)
                )
            }
        }
    }
}

// Readers and writers for the screen's remembered state
private fun readDp(s: MutableState<Dp>): Dp = s.value
private fun writeDp(s: MutableState<Dp>, v: Dp) { s.value = v }

private fun readDouble(s: MutableDoubleState): Double = s.doubleValue
private fun readIntState(s: MutableIntState): Int = s.intValue
private fun readNullableFlag(s: MutableState<Boolean?>): Boolean? = s.value
private fun readUser(s: MutableState<User?>): User? = s.value
private fun readDailyDetailInfo(s: MutableState<TravelDailyDetailInfo?>): TravelDailyDetailInfo? = s.value
private fun readFlag(s: MutableState<Boolean>): Boolean = s.value
private fun setFlag(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun readDailyDetail(s: MutableState<TravelDailyDetail?>): TravelDailyDetail? = s.value
private fun readLong(s: MutableState<Long?>): Long? = s.value
private fun readComment(s: MutableState<Comment?>): Comment? = s.value

private fun readRegionIntroduction(s: MutableState<RegionIntroduction?>): RegionIntroduction? = s.value
/**
 * shareTrip2Wx and inviteTrip2Wx call this to read the current detail at the moment a share is
 * triggered.
 */
private fun readTravelPlanDetail(s: MutableState<TravelPlanDetail?>): TravelPlanDetail? = s.value

private fun readPair(s: MutableState<Pair<String, Long>?>): Pair<String, Long>? = s.value

private fun readLocalDate(s: MutableState<LocalDate>): LocalDate = s.value

/**
 * Launches and returns at once. animateScrollToPage suspends inside the launched coroutine, so
 * cancelling the scope stops the animation partway.
 */
internal fun navigateTab(scope: CoroutineScope, pagerState: PagerState, page: Int) {
    scope.launch {
        pagerState.animateScrollToPage(page)
    }
}

/**
 * The link and the title read the state at call time. A null detail or id is written into the
 * tripId as the text null, while the name and title fall back to "旅友" and "行程单". shareType is
 * passed through unchanged to WeChatShareUtils.shareLink.
 */
private fun shareTrip2Wx(
    context: Context,
    travelPlanDetail: MutableState<TravelPlanDetail?>,
    shareType: Int
){
    val link = "https://www.travel-share.example/trip?type=share&tripId=${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.id}"
    XLog.d("分享链接---- $link")

    val title = "${readTravelPlanDetail(travelPlanDetail)?.userInfo?.name ?: "旅友"}分享你查看 ${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.title ?: "行程单"}"
    WeChatShareUtils.shareLink(context, shareType, link, title)
}

/**
 * Works like shareTrip2Wx, but the link carries type=invite and the title is an invitation to
 * join.
 */
private fun inviteTrip2Wx(
    context: Context,
    travelPlanDetail: MutableState<TravelPlanDetail?>,
    shareType: Int
) {
    val link = "https://www.travel-share.example/trip?type=invite&tripId=${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.id}"
    XLog.d("邀请链接---- $link")

    val title = "${readTravelPlanDetail(travelPlanDetail)?.userInfo?.name ?: "旅友"}邀请您加入 ${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.title ?: "行程单"}"
    WeChatShareUtils.shareLink(context, shareType, link, title)
}

/**
 * 行程顶部操作栏：返回按钮、作者信息、关注按钮，以及邀请、分享、设置按钮
 */
@Composable
private fun ControlRow(
    detail: TravelPlanDetail?,
    user: User?,
    isEditPermission: Boolean,
    isHideRightButton: Boolean = false,
    isCommunity: Boolean,
    isFollowed: Boolean?,
    onFollowClick: () -> Unit = {},
    onInviteClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // Used only by the settings button.
    val navController = LocalNavController.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Left group: the back button, followed by the author chip in community mode.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // 返回按钮
            Image(
                painter = painterResource(id = R.drawable.ic_back_white_circle_bg),
                contentDescription = "返回",
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable { onBackClick() }
            )

            // 左1：用户信息胶囊（仅社区行程显示）
            AnimatedVisibility(
                visible = isCommunity && !isHideRightButton && detail != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Shows the portrait when one is set, otherwise a teal circle with the name's
                // first character. A null displayName goes straight to "未知用户" even when name is
                // set; only a blank displayName falls back to name.
                val portrait = detail?.userInfo?.portrait
                // 昵称为空白时依次退回到用户名、手机号
                val userName = detail?.userInfo?.displayName?.ifBlank {
                    detail?.userInfo?.name?.ifBlank { detail?.userInfo?.mobile }
                } ?: "未知用户"

                // 用户名容器
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.2f)) // 半透明白色背景
                        .clickable {
                            ControlRowUserClick(detail, onUserClick)()
                        }
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 头像
                    if (portrait != null) {
                        AsyncImage(
                            model = portrait,
                            contentDescription = "用户头像",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape),
                            placeholder = painterResource(id = R.drawable.ic_default_avatar),
                            error = painterResource(id = R.drawable.ic_default_avatar)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF26BCBE)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The initial is the first character of the resolved name, placeholder
                            // text included.
                            Text(
                                text = userName.first().toString(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }

                    // 用户名（完整显示）
                    Text(
                        text = userName,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
            }
        }

        // 右侧：关注/邀请+分享+设置

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 右1：关注按钮（仅社区行程且非自己的行程）
            AnimatedVisibility(
                visible = !isHideRightButton && isCommunity &&
                    detail?.userInfo?.id != user?.id &&
                    isFollowed != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // 关注按钮
                Button(
                    onClick = { onFollowClick() },
                    colors = if (isFollowed == true) {
                        // When already followed, the button uses a translucent white fill; when
                        // not followed, it uses the default button colours.
                        ButtonDefaults.buttonColors(
                            containerColor = Color.White.copy(alpha = 0.2f) // 半透明白色
                        )
                    } else {
                        ButtonDefaults.buttonColors() // 默认主色调
                    }
                ) {
                    ControlRowFollowLabel(isFollowed)(this)
                }
            }

            // 右2：邀请+分享+设置（仅非社区行程显示完整的右侧按钮组）
            AnimatedVisibility(
                visible = !isHideRightButton && !isCommunity,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
                    // 1. 邀请按钮（只有我的行程才显示）
                    val shouldShowInvite = (
                        (user != null && detail?.userOperation != null && detail.userInfo?.id == user.id) ||
                        (detail?.userOperation == "我创建")
                    )
                    // Shown when the logged-in user's id matches the author's id and userOperation
                    // is set, or when userOperation is "我创建" whatever the user.
                    if (shouldShowInvite) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_invite_white_circle_bg),
                            contentDescription = "邀请",
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .clickable { onInviteClick() }
                        )
                    }

                    // 2. 分享按钮（无条件显示）
                    Image(
                        painter = painterResource(id = R.drawable.ic_share_white_circle_bg),
                        contentDescription = "分享",
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable { onShareClick() }
                    )

                    // 3. 设置按钮
                    if (isEditPermission) {
                        // The settings button needs the same permission that gates route editing
                        // on the screen.
                        Image(
                            painter = painterResource(id = R.drawable.ic_setting_white_circle_bg),
                            contentDescription = "设置",
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .clickable {
                                    ControlRowSettingNavigation(navController, detail)()
                                }
                        )
                    }
                }
            }
        }
    }
}

// Header of a travel plan: a title, a date range and a person count, or shimmer
// placeholders while the plan is still loading.
@Composable
private fun TopTitle(
    travelPlanDetailData: TravelPlanDetail?,
    modifier: Modifier = Modifier,
) {
    // The box is 140dp tall with its content aligned to the bottom start, so the caller's offset
    // moves the text block as one piece.
    Box(
        modifier = modifier
            .height(140.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While the plan is loading, a 260dp by 42dp shimmer box takes the title's place.
            if (travelPlanDetailData == null) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .size(width = 260.dp, height = 42.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmer()
                        .background(shimmerColor),
                )
            } else {
                Text(
                    text = travelPlanDetailData.travelPlanSummaryInfo?.title ?: "",
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }


            if (travelPlanDetailData == null) {
                Box(
                    modifier = Modifier
                        .size(width = 230.dp, height = 30.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmer()
                        .background(shimmerColor),
                )
            } else {
                Row(
                    Modifier.padding(top = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // A date range is shown only when both start and end dates are set; otherwise
                    // the tag reads "未知时间".
                    WhiteTag(
                        Modifier,
                        if (travelPlanDetailData.travelPlanSummaryInfo?.startDate != null
                            && travelPlanDetailData.travelPlanSummaryInfo?.endDate != null
                        )
                            "${travelPlanDetailData.travelPlanSummaryInfo?.startDate} -> ${travelPlanDetailData.travelPlanSummaryInfo?.endDate}"
                        else "未知时间"
                    )
                    // A missing person count shows as "0 人".
                    WhiteTag(
                        Modifier.padding(start = 12.dp),
                        "${travelPlanDetailData.travelPlanSummaryInfo?.persons ?: 0} 人"
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun MyTravelScreenPreview() {
    TravelTheme {
        MyTravelScreen()
    }
}

/**
 * A white strip with the two tabs and a black 80dp bar under the active one. Each tab records its
 * x position and width after layout. The bar's start is the active tab's centre minus 46dp, which
 * is half its width (40dp) plus its 6dp outer padding, so the bar ends up centred.
 */
@Composable
internal fun TopTab(
    modifier: Modifier = Modifier,
    currentTabIndex : Int,
    onTap: (Int) -> Unit = {}
) {
    val density = LocalDensity.current
    
    // Position within the row (x offset & width) of each tab
    var introOffsetX by remember { mutableFloatStateOf(0f) }
    var introWidth by remember { mutableIntStateOf(0) }
    var packageOffsetX by remember { mutableFloatStateOf(0f) }
    var packageWidth by remember { mutableIntStateOf(0) }
    var privateOffsetX by remember { mutableFloatStateOf(0f) }
    var privateWidth by remember { mutableIntStateOf(0) }

    // Calculate the target offset based on the current tab index
    val targetOffsetX = when (currentTabIndex) {
        // Example: if the first tab sits at x 0 with width 540px at density 3, its centre is
        // 270px, which is 90dp. The start becomes 44dp, plus 6dp padding, so the bar spans 50 to
        // 130dp, centred on 90dp.
        0 -> introOffsetX + introWidth / 2
        1 -> packageOffsetX + packageWidth / 2
        else -> privateOffsetX + privateWidth / 2
    }
    
    // Animate the indicator position smoothly
    val indicatorStartX by animateDpAsState(
        targetValue = with(density) { targetOffsetX.toDp() } - 46.dp,
        label = "tabBottomLineOffset"
    )

    // Shape for the tab container: only top corners are rounded (20.dp), bottom corners are sharp (0.dp)
    val tabShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    Box(
        modifier = modifier
            .height(60.dp)
            .fillMaxWidth()
            .border(0.dp, Color.Transparent, tabShape)
            .clip(tabShape)
            .background(Color.White),
        contentAlignment = Alignment.BottomStart
    ) {
        // Row arranges the tab items horizontally
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Tab 1: 简介
            TopTabItem(
                title = "简介",
                active = currentTabIndex == 0,
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        introOffsetX = coordinates.positionInParent().x
                        // Both values are refreshed on every layout pass, so the bar follows the
                        // tabs if they resize.
                        introWidth = coordinates.size.width
                    }
                    .weight(1f),
                onTap = { onTap(0) }
            )
            
            // Tab 2: 行程
            TopTabItem(
                title = "行程",
                active = currentTabIndex == 1,
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { coordinates ->
                        packageOffsetX = coordinates.positionInParent().x
                        packageWidth = coordinates.size.width
                    },
                onTap = { onTap(1) }
            )
        }

        // Base divider line at the bottom
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = dividerColor
        )

        // Animated indicator bar on the baseline below the active tab
        Box(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .padding(
                    start = indicatorStartX.coerceAtLeast(0.dp),
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .width(80.dp)
                .height(3.dp)
                .background(Color.Black)
        )
    }
}

@Composable
private fun TopTabItem(
    title: String,
    active: Boolean,
    modifier: Modifier = Modifier,
    onTap: () -> Unit = {},
) {
    // Passes every argument straight to TextTabButton unchanged.
    TextTabButton(
        label = title,
        modifier = modifier,
        active = active,
        onTap = onTap
    )
}

// A single selectable tab entry whose text colour animates with its checked state.
@Composable
private fun TextTabButton(
    label: String,
    modifier: Modifier = Modifier,
    active: Boolean,
    onTap: () -> Unit = {}
) {
    // Changing active fades the text between the primary and secondary colours instead of
    // switching at once.
    val color by animateColorAsState(
        if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
        label = "textColorAnimate"
    )
    // (270 / 3) is integer division and gives 90dp. The click has no interaction source and no
    // indication, so tapping shows no ripple.
    Column(
        modifier = modifier
            .width((270 / 3).dp)
            // 这里可以通过onGloballyPositioned可以获取到整个区域的坐标，然后计算下tabPosition就行。
            .clickable(interactionSource = null, indication = null) { onTap() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, color = color)
        // Leaves 12dp below the label, above the divider and the indicator bar.
        Spacer(Modifier.height(12.dp))
    }
}

// Draws a column with shimmer placeholders while the region introduction is loading,
// and otherwise shows the city, Wi-Fi, power, emergency call, living quality and cost cards.
@Composable
internal fun IntroductionContainer(
    introduction: RegionIntroduction?, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (introduction == null) {
            // While the introduction is null, six 120dp shimmer cards fill the page; the real
            // sections below fade in when it arrives.
            repeat(6) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .fillMaxWidth()
                        .height(120.dp)
                        .shimmer()
                        .background(shimmerColor)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        AnimatedVisibility(
            visible = introduction != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The city is used first, then the country, then nothing, in which case the title
                // is just "简介".
                val city = introduction?.city ?: introduction?.country ?: ""
                val cityIntroductionTitle = "${city}简介"
                EmojiTitle(emoji = "\uD83D\uDDFA\uFE0F\uFE0F", title = cityIntroductionTitle)
                ShadowCard {
                    IntroductionBriefText(introduction)(this)
                }
                // Each of these sections needs a non-null list; an empty list still draws its
                // title and an empty card.
                introduction?.wifiList?.let {
                    EmojiTitle(emoji = "💻", title = "Wi-Fi")
                    ShadowCard { IntroductionAttributeList(it)(this) }
                }
                introduction?.powerList?.let {
                    EmojiTitle(emoji = "🔌", title = "电源")
                    ShadowCard { IntroductionFlowRow(it)(this) }
                }
                introduction?.emergencyCallList?.let {
                    EmojiTitle(emoji = "☎", title = "紧急电话")
                    ShadowCard(Modifier.wrapContentHeight()) {
                        IntroductionAttributeList(it)(this)
                    }
                }
                introduction?.lifeQualityList?.let {
                    EmojiTitle(emoji = "\uD83C\uDF21", title = "生活质量")
                    ShadowCard {
                        // The life-quality items wrap two to a row.
                        FlowRow(maxItemsInEachRow = 2) { IntroductionDigitalItems(it)(this) }
                    }
                }
                EmojiTitle(emoji = "💰", title = "花销信息")
                ShadowCard {
                    // The cost card is always drawn. listOfNotNull drops the missing lists and
                    // flatten joins the rest in the order market, restaurant, traffic: two market
                    // items, no restaurant list and one traffic item give three rows.
                    IntroductionAttributeList(
                        listOfNotNull(introduction?.marketList, introduction?.restaurantList, introduction?.trafficList).flatten()
                    )(this)
                }
            }
        }
    }
}

// Lays out the daily route overview, shimmer placeholders and the fee summary of a travel plan.
@Composable
internal fun TripContainer(
    detail: TravelPlanDetail?,
    modifier: Modifier = Modifier,
    onDayClick: (TravelDailyDetailInfo) -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The overview section needs locationSummaryList to be non-null. Each summary string is
        // split on "->" into its stops, so "A->B->C" gives three. Summary i is paired with daily
        // entry i.
        detail?.locationSummaryList?.let { daily ->
            EmojiTitle(emoji = "📖", title = "行程总览")
            if (daily.isNotEmpty()) {
                for (day in daily.indices) {
                    // A missing daily entry ends the whole container early
                    val dailyInfo = detail.travelPlanDailyInfoList?.get(day) ?: return
                    // Day labels count from 1, so index 0 shows as DAY 1.
                    TravelDayOverview("DAY ${day + 1}",
                        daily[day].split("->"),
                        onClick = {
                            onDayClick.invoke(dailyInfo)
                        }
                    )
                }
            } else {
                // An empty summary list shows five shimmer placeholders instead of days.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    repeat(5) {
                        Box(
                            modifier = Modifier
                                .shimmer()
                                .clip(shape = RoundedCornerShape(16.dp))
                                .background(shimmerColor)
                                .height(120.dp)
                                .fillMaxWidth()
                        )
                    }
                }
            }
        }

        // 航班信息；“更多”打开航班列表
        val nav = LocalNavController.current
        // The flight section sits between the day overview and the fees whatever the plan holds;
        // its "more" link opens the ticket list route.
        FlightContainer(onMorePlaneClick = FlightContainerMoreClick { nav.navigate(RouteConfig.PLANE_TICKET_LIST) })

        // The fee card needs feeSummaryInfo. Each missing amount shows as "未知".
        detail?.feeSummaryInfo?.let {
            EmojiTitle(emoji = "💰", title = "费用统计")

            ShadowCard(contentPadding = 12.dp) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "预计总费用",
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600)
                    )
                    Text(
                        text = if (it.totalCost != null) {
                            " ¥ ${it.totalCost}"
                        } else {
                            "未知"
                        },
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }

                Row(
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "餐费和门票",
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF9E9E9E)
                    )
                    // Shows "未知" only when both amounts are missing; otherwise a missing one
                    // counts as 0, so meals 120.0 with no ticket cost shows " ¥ 120.0".
                    Text(
                        text = if (it.mealsCost == null && it.ticketCost == null) {
                            "未知"
                        } else {
                            " ¥ ${(it.mealsCost ?: 0.0) + (it.ticketCost ?: 0.0)}"
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF9E9E9E),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "交通费",
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF9E9E9E)
                    )
                    Text(
                        text = if (it.trafficCost != null) {
                            " ¥ ${it.trafficCost}"
                        } else {
                            "未知"
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF9E9E9E),
                        fontFamily = FontFamily(harmonyOSFont)
                    )
                }
            }
        }

        // Leaves 60dp of space at the end of the trip page.
        Spacer(modifier = Modifier.height(60.dp))

    }
}

@Composable
private fun FlightContainer(
    modifier: Modifier = Modifier,
    onMorePlaneClick: () -> Unit
) {
    // A white padded column with a header row whose "more" link sits at the right, followed by the
    // flight cards.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header row, text and arrow together, is the click target for onMorePlaneClick.
        EmojiTitle(
            emoji = "✈️",
            content = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onMorePlaneClick()
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "更多", color = Color(0xFF9E9E9E), fontSize = 14.sp, fontWeight = FontWeight(400))
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.KeyboardArrowRight,
                        contentDescription = "更多",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF9E9E9E)
                    )
                }
            },
            title = "航班信息"
        )

        repeat(3) {
            FlightInfoCard(
                fromEN = "Shanghai",
                fromCN = "上海",
                toEN = "Wulumuqi",
                toCN = "乌鲁木齐",
                fromTime = "12:00",
                toTime = "16:00",
                totalTime = "15h 21m",
                arrivalMethod = "直达",
                airline = "东方航空",
                remainTicket = 1,
                passenger = "1人",
                price = "¥ 10,007"
            )
        }
    }
}
