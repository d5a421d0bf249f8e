/*
 * Shows an editable dialog for one itinerary stop: a note field, the visit time range, a row of
 * images, and a card with the stop's name, address and picture, with delete, move and navigate
 * buttons. The stop is held in curDailyDetailNote, and the title, card and times pick hotelInfo,
 * scenicSpotInfo or restaurantInfo from its resourceType. Image deletion goes through a
 * confirmation dialog; confirming launches deleteImgEffect on the composition's coroutine scope
 * and marks the data as changed. Dismissing the dialog, and pressing delete, move or navigate, all
 * call onDismissRequest with that changed flag and the current note text, after the matching
 * action callback where there is one. ImageBox draws one image tile, dimmed with a spinner while
 * loading, that calls onTap on a tap and onDelete on a long press.
 */
package com.talnerex.travel.ui.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.FileInfo
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.utils.keyboardHeightFlow
import kotlinx.coroutines.launch

/**
 * Draws the dialog for one daily itinerary item. curDailyDetailNote is re-created whenever the
 * caller passes a different dailyDetail, but curNote is remembered without a key, so it keeps the
 * first description and the user's edits across recompositions even if dailyDetail or description
 * change later.
 */
@Composable
fun TravelDayItemDialog(
    modifier: Modifier = Modifier,
    dailyDetail: TravelDailyDetail,
    description: String = dailyDetail.tripPlanDetailNote?.note ?: "",
    vm: TravelDayItemDialogViewModel = viewModel(),
    onTourTime: (TravelDailyDetail)->Unit = {},        //游览时间
    onAddressButtonClick: (TravelDailyDetail)->Unit = {},   //地址点击事件
    onDeleteButtonClick: (TravelDailyDetail)->Unit = {},   //删除点击
    onMoveButtonClick: (TravelDailyDetail)->Unit = {},     //移动位置点击
    onNavigationButtonClick: (TravelDailyDetail)->Unit = {}, //导航点击
    onDismissRequest: (Boolean, String) ->Unit, //取消事件
) {

    // Context, scope, view model, upload list, the pending-delete state and isDataChanged are all
    // handed to ImageRowContent, which builds the image row.
    val context = LocalContext.current
    // Coroutine scope tied to this composable; work launched here, such as image deletion, is
    // cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()
    // Collected as Compose state, so each new list from uploadingImgList recomposes the dialog and
    // is passed on to the image row.
    val uploadImgList = vm.uploadingImgList.collectAsState()

    //当前的detailInfo
    val curDailyDetailNote = remember(dailyDetail) { mutableStateOf(dailyDetail) }
    //当前的备注
    val curNote = remember { mutableStateOf(description) }


    // 监听软键盘高度变化
    val keyboardHeight = keyboardHeightFlow().collectAsState(initial = 0.dp)

    //改变后的游览开始时间
    val curRealStartTime = remember(curDailyDetailNote.value) {
        // Falls back from the note's realStartTime to the plan's startTime and then to the literal
        // "未知"; for example, with no realStartTime and a startTime of "09:00" the row shows
        // "09:00". Because the remember is keyed on curDailyDetailNote.value, assigning a new
        // detail recomputes it, and nothing in this dialog writes the state otherwise.
        mutableStateOf(
            curDailyDetailNote.value.tripPlanDetailNote?.realStartTime ?:
               curDailyDetailNote.value.travelPlanDetail?.startTime ?: "未知"
        )
    }

    //改变后的游览结束时间
    val curRealEndTime = remember(curDailyDetailNote.value) { mutableStateOf(
        curDailyDetailNote.value.tripPlanDetailNote?.realEndTime ?:
               curDailyDetailNote.value.travelPlanDetail?.endTime ?: "未知" )}

    //数据是否发生改变
    val isDataChanged = remember { mutableStateOf(false)}

    //删除弹框图片
    val showDeleteImgConfirmDialog = remember { mutableStateOf<Pair<FileInfo, Boolean>?>(null) }

    //删除提示的框
    if( showDeleteImgConfirmDialog.value != null && curDailyDetailNote.value.travelPlanDetail?.id != null) {
        // The enclosing if has just checked that the pair is non-null, so the !! holds for this
        // composition. Copying both halves into locals matters: onConfirm clears the state right
        // after launching, and the coroutine still needs the file and the flag.
        val dateInfo = showDeleteImgConfirmDialog.value!!.first  //删除的fileInfo
        val isStart = showDeleteImgConfirmDialog.value!!.second //是否在上传列表中
        // Only shown while a pair is pending and the item has a travelPlanDetail id. Confirming
        // marks the data as changed, launches the deletion without waiting for it, and closes the
        // prompt at once; cancelling or dismissing just clears the pending pair.
        MyCenterDialog(
            title = "删除图片", //标题
            content = "确定要删除当前图片吗？", //提示消息
            onDismissRequest = { showDeleteImgConfirmDialog.value = null },
            onCancel = { showDeleteImgConfirmDialog.value = null },
            onConfirm = {
                isDataChanged.value = true  //数据发生改变
                scope.launch {
                    // Receives the state holder itself rather than its current value, along with
                    // the view model, the file and the upload-list flag.
                    deleteImgEffect(vm, dateInfo, isStart, curDailyDetailNote)
                }
                showDeleteImgConfirmDialog.value = null
            }
        )
    }

    // Keyed on Unit, so it starts once when the dialog enters composition and is not restarted by
    // recomposition; ClearUploadingOnDispose supplies the effect's result, which runs when the
    // dialog is removed.
    DisposableEffect(Unit) {
        //取消监听
        ClearUploadingOnDispose(vm)
    }


    // The title follows the resourceType mapping used throughout: 1 reads hotelInfo, 2 reads
    // scenicSpotInfo, and any other value, such as 0 or 3, reads restaurantInfo; a null name
    // becomes "未知". While the keyboard height is above zero, the bottom row is lifted by a fixed
    // 160 dp rather than by the measured height.
    MyDialog(
        modifier = modifier,
        title = when(curDailyDetailNote.value.resourceType) {
            1-> {  curDailyDetailNote.value.hotelInfo?.name }
            2-> { curDailyDetailNote.value.scenicSpotInfo?.name }
            else->{ curDailyDetailNote.value.restaurantInfo?.name }
        } ?: "未知",
        onDismissRequest ={ onDismissRequest(isDataChanged.value, curNote.value) },
        bottom = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (keyboardHeight.value > 0.dp) 160.dp else 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ){
                // Delete and move sit together on the left; SpaceBetween in the outer row pushes
                // the navigation button to the right edge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ){
                    //删除按钮
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(Color(0xFFF6F6F6))
                            .clickable {
                                // The action callback runs first with the current detail, then the
                                // dialog reports dismissal, so the caller sees the action before
                                // it receives the changed flag and note. Move and navigate keep
                                // the same order.
                                onDeleteButtonClick(curDailyDetailNote.value)
                                onDismissRequest(isDataChanged.value, curNote.value)
                            }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ){
                        Icon(
                            painter = painterResource(R.drawable.ic_trash),
                            contentDescription = "删除",
                            modifier = Modifier.size(20.dp),
                            tint = Color.Black,
                        )
                    }

                    //移动按钮
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(Color(0xFFF6F6F6))
                            .clickable {
                                onMoveButtonClick(curDailyDetailNote.value)
                                onDismissRequest(isDataChanged.value, curNote.value)
                            }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ){
                        Icon(
                            painter = painterResource(R.drawable.ic_move),
                            contentDescription = "移动",
                            modifier = Modifier.size(20.dp),
                            tint = Color.Black,
                        )
                    }
                }

                //导航按钮
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color(0xFFF6F6F6))
                        .clickable {
                            // Navigation uses a text label instead of an icon, with 6 dp vertical
                            // padding rather than the 8 dp of the icon buttons.
                            onNavigationButtonClick(curDailyDetailNote.value)
                            onDismissRequest(isDataChanged.value, curNote.value)
                        }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart
                ){
                    Text(
                        text = "导航",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = 8.dp)
            ){
                Row(
                   modifier = Modifier.fillMaxWidth(),
                   horizontalArrangement = Arrangement.Start,
                   verticalAlignment = Alignment.Top,
                ){
                    // Edits only update curNote; nothing is saved here, and the text leaves the
                    // dialog solely through onDismissRequest, whether by dismissal or by one of
                    // the three buttons.
                    BasicTextField(//备注文本
                        value = curNote.value,
                        onValueChange = { curNote.value = it },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            fontSize = 13.5.sp,
                            fontWeight = FontWeight.W400
                        ),
                        decorationBox = { innerTextField ->
                            Box {
                                //备注为空时显示提示
                                if (curNote.value.isEmpty()) {
                                    // The hint sits in the same Box as the field, so it shares its
                                    // position and disappears as soon as one character is typed.
                                    Text(
                                        text = "添加备注",
                                        fontSize = 13.5.sp,
                                    )
                                }
                                // Drawn after the hint so the cursor and typed text lie on top of
                                // it.
                                innerTextField()
                            }
                        },
                    )
                }

                //游览时间显示
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color(0xFFffffff))
                        .border(width = 1.dp, color = Color(0xFFF6F6F6), shape = CircleShape)
                        .clickable { onTourTime(curDailyDetailNote.value) }
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ){
                    //时间
                    Text(
                       text = "游览时间",
                       color = Color(0xFF323232),
                       fontSize = 12.sp,
                       fontWeight = FontWeight.W400
                    )

                    // Tapping anywhere on this pill passes the current detail to onTourTime
                    // without closing the dialog.
                    Text(  //开始时间
                        text = curRealStartTime.value,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W500
                    )

                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right_bold),
                        contentDescription = null,
                        tint = Color(0xFF7D7D84),
                    )

                    // Uses the same fallback chain as the start time: realEndTime, then the plan's
                    // endTime, then "未知".
                    Text(  //结束时间
                        text = curRealEndTime.value,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W500
                    )
                }
                //上传的图片
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = ImageRowContent(
                        curDailyDetailNote, showDeleteImgConfirmDialog, context, uploadImgList, scope, vm, isDataChanged
                    )
                )
                //行程节点信息，点击跳转地址
                Row(
                     modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF6F6F6))
                        .clickable(onClick = AddressButtonClick(onAddressButtonClick, curDailyDetailNote)),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Picks headPic by the same resourceType mapping; the same failure drawable is
                    // used both while loading and on error.
                    AsyncImage(
                        model = when(curDailyDetailNote.value.resourceType) {
                            1->{ curDailyDetailNote.value.hotelInfo?.headPic  }
                            2->{ curDailyDetailNote.value.scenicSpotInfo?.headPic  }
                            else->{ curDailyDetailNote.value.restaurantInfo?.headPic  }
                        },
                        contentDescription = "行程节点图片",
                        modifier = Modifier.size(52.dp),
                        placeholder = painterResource(R.drawable.bg_loadinig_failed),
                        error = painterResource(R.drawable.bg_loadinig_failed),
                        contentScale = ContentScale.Crop,
                    )
                    // weight(1f) lets the name and address take the width left between the 52 dp
                    // image and the arrow.
                    Column(
                        modifier = Modifier
                              .fillMaxHeight()
                              .weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Falls back to "未知" when the chosen info object or its name is null.
                        Text(//名称
                            text = when(curDailyDetailNote.value.resourceType) {
                                1-> {  curDailyDetailNote.value.hotelInfo?.name }
                                2-> { curDailyDetailNote.value.scenicSpotInfo?.name }
                                else->{ curDailyDetailNote.value.restaurantInfo?.name }
                            } ?: "未知",
                            color = Color(0xFF323232),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W500
                        )
                        // The address has its own fallback, "暂无地址", for a missing address or info
                        // object.
                        Text(//地址
                            text = when(curDailyDetailNote.value.resourceType) {
                                1-> { curDailyDetailNote.value.hotelInfo?.address  }
                                2->{ curDailyDetailNote.value.scenicSpotInfo?.address  }
                                else->{ curDailyDetailNote.value.restaurantInfo?.address  }
                            } ?: "暂无地址",
                            color = Color(0xFF323232),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        )
                    }
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(width = 20.dp, height = 40.dp),
                        tint = Color(0xFFCCCCCC),
                    )
                }
            }
        }
    )
}

//图片框
@Composable
internal fun ImageBox(
    image: String,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier,
    onDelete: ()->Unit,
    onTap: ()->Unit,  //点击事件
){
    // Each tile is a fixed 60 dp rounded square on a light grey background, which shows wherever
    // the image draws nothing.
    Box(
        modifier = modifier
            .size(60.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF6F6F6))
            // Keyed on the handlers, so a tile whose upload finishes after it was first drawn deletes
            // with the handler that holds the uploaded file.
            .pointerInput(onTap, onDelete) {
                // Long press is the only route to deletion; a plain tap calls onTap.
                detectTapGestures(
                    onTap = { onTap() },  //点击事件
                    onLongPress = { onDelete() } //长按事件
                )
            },
       contentAlignment = Alignment.Center
    ){
        // The image is cropped to fill the tile; the loading overlay is painted in the same draw
        // pass rather than as a separate child.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(60.dp)
                .drawWithContent {
                    drawContent() // 继续绘制原 Image
                    // Drawn after drawContent, so the 60% grey covers the picture instead of
                    // sitting beneath it; when isLoading is false the image is drawn untouched.
                    if (isLoading) {
                        drawRect(
                            color = Color.Gray.copy(alpha = 0.6f), // 半透明灰色遮罩
                            size = size
                        )
                    }
                 },
            contentScale = ContentScale.Crop,
        )

        // 中心显示转圈动画
        if (isLoading) {
            // Declared after the image, so the Box stacks the spinner above both the image and its
            // overlay, centred by contentAlignment.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                strokeWidth = 3.dp
            )
        }
    }
}
