/*
 * Builds a feedback screen where the user types a message, attaches up to MAX_COUNT images and
 * submits both through FeedbackViewModel. ContactUsScreen holds three pieces of state: the text,
 * the list of chosen image paths and a pending delete index. It passes the list and callbacks down
 * to ImageOrAdd cells in a four-column grid. Each cell opens the gallery picker, previews an
 * image, or reports a long-press index that shows a confirm dialog. The path list is replaced with
 * a new list on every add or delete instead of being changed in place.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talnerex.travel.R
import com.talnerex.travel.extension.toast
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.MyCenterDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.mine.viewmodel.FeedbackViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.utils.GlideEngine
import com.talnerex.travel.utils.ImagePreviewUtils

/**
 * Used both to hide the add tile once the list is full and to cap how many images the picker may
 * return, so the two limits stay in step.
 */
const val MAX_COUNT = 9 // 最大上传文件数限制

@Composable
fun ContactUsScreen() {

    // Used to leave the screen from the top bar and again after a submit completes.
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val feedbackViewModel = FeedbackViewModel()
    // The text and image list live in remember state, so they survive recomposition but are lost
    // when the screen leaves composition.
    var feedbackText by remember { mutableStateOf("") }
    var chooseImagePaths by remember { mutableStateOf(listOf<String>()) }
    // Index of the image awaiting delete confirmation; -1 means no dialog is shown.
    var deletePosition by remember { mutableIntStateOf(-1) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xffffffff))
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        /**
         * 顶部标题区域
         */
        TopBar(title = "联系我们") {
            navController.popBackStack()
        }

        /**
         * 中间输入框和添加图片区域
         */
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            /**
             * 反馈内容
             */
            Text(
                text = "反馈内容",
                color = Color(0xff9e9e9e),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            )
            // A controlled field: each keystroke writes into feedbackText, and the field redraws
            // from that state.
            OutlinedTextField(
                value = feedbackText,
                onValueChange = { feedbackText = it },
                modifier = Modifier
                    .heightIn(min = 120.dp)
                    .fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = Color.Black, fontSize = 15.sp),
                placeholder = {
                    Text(
                        text = "请详细描述您的问题或建议...",
                        fontSize = 14.sp,
                        color = Color(0x7364748e)
                    )
                },
                shape = RoundedCornerShape(10.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color(0xffffffff),
                    unfocusedContainerColor = Color(0xffffffff),
                    focusedBorderColor = Color(0xfff5f5f5),
                    unfocusedBorderColor = Color(0xfff5f5f5),
                )
            )


            /**
             * 问题截图
             */
            Text(
                text = "问题截图(选填)",
                color = Color(0xff9e9e9e),
                fontSize = 14.sp
            )

            /**
             * 图片展示和添加图片按钮
             */
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // One grid item per chosen path; each cell gets the whole list plus its own index,
                // and reads its image as imagePaths[position].
                chooseImagePaths.forEachIndexed { position, _ ->
                    item {
                        ImageOrAdd(
                            type = "image",
                            imagePaths = chooseImagePaths,
                            position = position,
                            onDeleteCallback = {
                                deletePosition = it
                            },
                            onAddCallback = {
                                chooseImagePaths = it
                            }
                        )
                    }
                }

                // The add tile appears only while fewer than MAX_COUNT images are chosen; with 9
                // chosen, the grid shows just the 9 images.
                if (chooseImagePaths.size < MAX_COUNT) {
                    item {
                        // The add tile passes position -1, which is never used as an index because
                        // the "add" branches in ImageOrAdd do not read imagePaths[position].
                        ImageOrAdd(
                            type = "add",
                            imagePaths = chooseImagePaths,
                            position = -1,
                            onDeleteCallback = {
                                deletePosition = it
                            },
                            onAddCallback = {
                                chooseImagePaths = it
                            }
                        )
                    }
                }
            }
        }

        // Weighted spacer takes the leftover height so the submit row sits at the bottom of the
        // column.
        Spacer(modifier = Modifier.weight(1f))

        /**
         * 提交反馈区域
         */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Sends the current path list and text as they are when tapped; nothing here checks
            // for empty text before the call.
            Button(
                modifier = Modifier,
                onClick = {
                    feedbackViewModel.feedBack(chooseImagePaths, feedbackText) {
                        // Runs when feedBack invokes its trailing lambda: it shows a toast, then
                        // pops back to the previous screen.
                        toast("反馈成功")
                        navController.popBackStack()
                    }
                }
            ) {
                Text(
                    text = "提交反馈",
                    color = Color(0xffffffff),
                    fontSize = 13.sp
                )
            }
        }
    }

    // The dialog is driven purely by deletePosition; every exit path (dismiss, cancel, confirm)
    // resets it to -1 so the dialog closes.
    if (deletePosition != -1) {
        // On confirm, a mutable copy drops the item at deletePosition and is assigned back as a
        // new list. For example, deleting index 1 from [a, b, c] leaves [a, c]. The later cells
        // then shift down one index.
        MyCenterDialog(
            title = "删除图片",
            content = "确定要删除该图片吗？",
            onDismissRequest = {
                deletePosition = -1
            },
            onCancel = {
                deletePosition = -1
            },
            onConfirm = {
                val paths = chooseImagePaths.toMutableList()
                paths.removeAt(deletePosition)
                chooseImagePaths = paths
                deletePosition = -1
            }
        )
    }

}

/**
 * One square grid cell whose behaviour depends on type. For "image" it shows imagePaths[position],
 * opens a preview on tap and asks for deletion on long press. For "add" it shows a plus icon and
 * opens the gallery on tap.
 */
@Composable
fun ImageOrAdd(
    type: String = "image",
    imagePaths: List<String>,
    position: Int,
    onDeleteCallback: (position: Int) -> Unit,
    onAddCallback: (paths: List<String>) -> Unit
) {
    val context = LocalContext.current
    // Remembered so the same interaction source is kept for this cell across recompositions.
    val interactionSource = remember { MutableInteractionSource()}
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xfff6f6f6))
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onLongClick = {
                    if (type == "image") {
                        // Long press only reports the index upward; the parent decides whether to
                        // delete after confirmation.
                        onDeleteCallback(position)
                    }
                },
                onClick = {
                    if (type == "add") {
                        // The picker may return only the remaining slots: with 5 images already
                        // chosen, at most 9 - 5 = 4 more can be picked.
                        PictureSelector
                            .create(context)
                            .openGallery(SelectMimeType.ofImage())
                            .setMaxSelectNum(MAX_COUNT - imagePaths.size)  // 最大图片选择数量
                            .setImageEngine(GlideEngine.createGlideEngine()) //  加载图片框架
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                                    // Entries with a null item or null realPath become empty
                                    // strings here, and the filter on the next line drops them.
                                    val paths = result.map { it?.realPath ?: "" }
                                    // New picks are appended after the existing paths, and blank
                                    // entries are dropped. For example, 3 existing paths plus 2
                                    // picks, one of them with no path, give a list of 4.
                                    val newPaths = (imagePaths + paths).filter { it.isNotBlank() }
                                    // Hands the merged list to the parent, which replaces its
                                    // state with it.
                                    onAddCallback(newPaths)
                                }

                                override fun onCancel() {
                                    // Cancelling the picker leaves the path list unchanged and
                                    // only shows a toast.
                                    toast("取消选择")
                                }
                            })
                    } else {
                        // Opens the preview with the full list and the tapped index, so the viewer
                        // starts on this image.
                        ImagePreviewUtils.naviPreview(context, imagePaths, position)
                    }
                },
            )
        , contentAlignment = Alignment.Center
    ) {
        // The content branch uses the same type check as the click handlers, so only "image" cells
        // index into imagePaths.
        if (type == "image") {
            // Both placeholder and error use the same drawable. Crop fills the square cell without
            // distortion, which may cut off edges.
            AsyncImage(
                model = imagePaths[position],
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(R.drawable.bg_loadinig_failed),
                error = painterResource(R.drawable.bg_loadinig_failed),
                contentScale = ContentScale.Crop
            )
        } else {
            // The plus icon is drawn at 16dp and centred by the Box's contentAlignment.
            Image(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Design-time preview that wraps the screen in the app theme.
 */
@Preview(showBackground = true)
@Composable
fun ContactUsScreenPreView() {
    // The theme supplies the colours and typography that the screen's Material components read.
    YingTuTravelTheme {
        ContactUsScreen()
    }
}
