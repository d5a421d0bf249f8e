/*
 * Shows and edits the settings of one trip: cover picture, name, public or private mode, and
 * deletion. TravelSettingScreen reads the trip detail from TravelSettingViewModel as a flow and
 * keeps the editable name in local Compose state. A launched effect starts the detail request,
 * keeps the name in step with the detail, and sends name edits back after a debounce. Cover
 * changes, the mode switch and deletion each call the ViewModel with tripId parsed by toLong, so a
 * non-blank tripId must be numeric. ChangePublicPrivate is a stateless dropdown that is told the
 * current mode and whether its list is open, and reports taps through callbacks.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.travel.viewmodel.TravelSettingViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 行程设置页
 */
@Composable
fun TravelSettingScreen(tripId: String) {
    val navController = LocalNavController.current
    // Coroutine scope tied to this screen's composition; it runs the detail collector beside the
    // effect's own name collector, which never returns.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val viewModel = viewModel<TravelSettingViewModel>()
    // Null until the detail flow first emits, so every read below uses safe calls and falls back
    // to an empty cover URL and to showing private mode.
    val travelPlanDetail = viewModel.getTravelPlanDetail().collectAsState(initial = null).value
    // Editable name owned by the screen; the text field writes it on each keystroke, and the
    // launched effect both fills it from the detail and watches it for edits.
    val travelTitle = remember {
        mutableStateOf("")
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val isShowCancelDialog = remember {
        mutableStateOf(false)
    }
    // Handed to handleTitleChange so the first name value, which comes from loading rather than
    // typing, can be told apart from later edits.
    val isFirstLoad = remember {
        mutableStateOf(true)
    }
    //是否打开修改公开私密的弹窗
    val isShowChoosePublicPrivate = remember {
        mutableStateOf(false)
    }

    // Keyed on Unit, so it runs once each time the screen enters composition; a new tripId while
    // the screen stays composed does not restart it.
    LaunchedEffect(Unit) {
        // A blank id leaves the screen at once, before any request or collector starts.
        if (tripId.isBlank()) {
            //错了，返回上一页
            navController.popBackStack()
        } else {
            //1.详情返回后同步行程名称
            scope.launch {
                // Needs its own coroutine because the collectLatest below suspends for as long as
                // the effect lives, so nothing placed after it would run.
                collectTravelPlanDetail(viewModel, travelTitle)
            }
            //2.请求详情
            viewModel.travelPlanDetail(tripId.toLong())
            // 变化动态更新行程名称
            val activityNameChangeFlow = snapshotFlow { travelTitle.value }
                .debounce(500) // 设置防抖时间间隔（单位：毫秒）
                .distinctUntilChanged()
            // Example: typing "Tr", "Tri", "Trip" within 500 ms emits only "Trip", once input has
            // been idle for 500 ms. Editing "Trip" to "Tri" and back within that window emits
            // "Trip" again, which distinctUntilChanged drops. A new value cancels a
            // handleTitleChange still running for the previous one.
            activityNameChangeFlow.collectLatest {
                //3.修改名称，首次加载时与空白名称跳过
                handleTitleChange(it, viewModel, tripId, isFirstLoad)
            }
        }
    }

    // Fills the screen with white and keeps the content clear of the status and navigation bars
    // before the 10 dp inner padding.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(10.dp)
    ) {
        // Scrolls vertically so the whole form stays reachable when the keyboard or a small screen
        // shortens it.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            TopBar(title = "行程设置", onBack = {
                navController.popBackStack()
            })
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "封面",
                modifier = Modifier.padding(top = 20.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )
            Card(
                Modifier.fillMaxWidth()
            ) {
                // Placeholder and error use the same drawable, so a cover that is still loading
                // looks the same as one that failed.
                val error = painterResource(id = R.drawable.bg_loadinig_failed)
                val holder = painterResource(id = R.drawable.bg_loadinig_failed)

                // Falls back to empty text while the detail or its summary is still null, or when
                // headPic is null.
                val imgUrl = travelPlanDetail?.travelPlanSummaryInfo?.headPic.orEmpty()

                // TopEnd alignment pins the change button to the card's top-right corner; the
                // image and the button overlap inside this fixed 160 dp box.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    AsyncImage(
                        model = imgUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp)),
                        placeholder = holder,
                        error = error,
                        contentScale = ContentScale.Crop
                    )
                    // The negative x and positive y offsets move the pill 10 dp in from the right
                    // edge and 10 dp down from the top, over the image. On each tap,
                    // PickHomePicAction builds a new function that is invoked at once.
                    Row(
                        modifier = Modifier
                            .offset(x = -10.dp, y = 10.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(color = Color.Black)
                            .clickable {
                                //更换封面
                                PickHomePicAction(context, viewModel, tripId)()
                            }
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "更换", color = Color.White, fontSize = 14.sp
                        )
                    }
                }


            }
            Text(
                text = "名称",
                modifier = Modifier.padding(top = 20.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )
            // Writes each keystroke straight into travelTitle. Saving happens only through the
            // debounced flow in the launched effect; Done only hides the keyboard.
            OutlinedTextField(
                value = travelTitle.value,
                onValueChange = { travelTitle.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                placeholder = {
                    Text(text = "给我的行程起名吧~")
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                }),
                singleLine = false,
                shape = CircleShape,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedBorderColor = Color(0xFFF5F5F5),
                    unfocusedBorderColor = Color(0xFFF5F5F5)
                )
            )
            Text(
                text = "权限",
                modifier = Modifier.padding(top = 20.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )
            // A showFlag of 0 counts as public; any other value, or a detail not yet loaded, is
            // shown as private. onChoose ignores the chosen Boolean and calls shroudTrip with the
            // trip id. No local copy of the mode is kept, so the label changes only when a new
            // detail arrives.
            ChangePublicPrivate(
                chooseMode = isShowChoosePublicPrivate.value,
                currentShowFlag = travelPlanDetail?.travelPlanSummaryInfo?.showFlag == 0,
                onClickSelf = {
                    isShowChoosePublicPrivate.value = isShowChoosePublicPrivate.value.not()
                },
                onChoose = {
                    isShowChoosePublicPrivate.value = false
                    viewModel.shroudTrip(tripId.toLong())
                }
            )
            Spacer(modifier = Modifier.weight(1f))
            //删除行程按钮
            Button(
                onClick = {
                    isShowCancelDialog.value = true
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFF5857)
                )
            ) {
                Text(
                    text = "删除行程",
                    color = Color.White
                )
            }
        }
    }
    // The dialog is composed outside the scrolling Box and exists only while the flag is set;
    // every way out of it clears the flag first.
    if (isShowCancelDialog.value) {
        // The navController is passed to cancelTrip. The screen does not pop the back stack itself
        // after the user confirms.
        MyCenterDialog(
            title = "提示",
            content = "是否确认删除行程？",
            onDismissRequest = {
                isShowCancelDialog.value = false
            },
            onCancel = {
                isShowCancelDialog.value = false
            },
            onConfirm = {
                isShowCancelDialog.value = false
                viewModel.cancelTrip(tripId.toLong(), navController)
            }
        )
    }

}


/**
 * 改变公开私密
 * @param chooseMode true = 选择模式，显示选择公开、私密选项
 * @param currentShowFlag true = 公开
 */
@Composable
fun ChangePublicPrivate(
    chooseMode: Boolean = false,
    currentShowFlag: Boolean = false,
    onClickSelf: (() -> Unit),
    onChoose: ((Boolean) -> Unit)
) {
    // The border uses the same 32 dp rounded shape as the clip. Clipping keeps the rows' click
    // ripples inside the rounded outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = Color(0xFFF5F5F5),
                shape = RoundedCornerShape(32.dp)
            )
            .clip(RoundedCornerShape(32.dp))
    ) {
        // The header row always shows the current mode. Tapping it only asks the parent to toggle
        // chooseMode, because this composable holds no state.
        Row(
            Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    onClickSelf()
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(id = R.drawable.ic_lock), contentDescription = "lock")
            Text(
                text = if (currentShowFlag) "公开" else "私密",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
            Image(painterResource(id = R.drawable.ic_arrow_bottom), contentDescription = null)
        }
        // When open, it lists exactly one option: the mode the trip is not in now.
        AnimatedVisibility(chooseMode) {
            Column {
                if (currentShowFlag) {
                    // ChoosePrivateAction and ChoosePublicAction wrap onChoose into this option's
                    // click handler.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(64.dp)
                            .clickable(onClick = ChoosePrivateAction(onChoose))
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The invisible lock icon (alpha 0) still takes up space, so the option
                        // text lines up under the header text.
                        Image(
                            painterResource(id = R.drawable.ic_lock),
                            contentDescription = "lock",
                            modifier = Modifier.alpha(0f)
                        )
                        Text(
                            text = "私密",
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 12.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500
                        )
                    }
                } else {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(64.dp)
                            .clickable(onClick = ChoosePublicAction(onChoose))
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(id = R.drawable.ic_lock),
                            contentDescription = "lock",
                            modifier = Modifier.alpha(0f)
                        )
                        Text(
                            text = "公开",
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 12.dp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
    }
}

/**
 * The theme wraps no content, so the preview draws nothing of the settings screen, which gets its
 * ViewModel and navigation controller from its environment.
 */
@Preview
@Composable
fun TravelSettingScreenPreView() {
    YingTuTravelTheme {
    }
}
