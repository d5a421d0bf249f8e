/*
 * Loads a trip plan by id and renders it as a shareable list, saves a captured image of it and
 * hands that image to social share actions. A single launched effect fills the plan and a QR code
 * for the trip's share link. Until the plan arrives only a loading text shows. Then
 * TravelListContent is composed twice: a copy wired to the capture controller, drawn first inside
 * a 5,000 dp box, and a display copy drawn over it. Saving captures that first copy, shows a
 * preview with a share button, and writes the image to Downloads through saveBitmap2File; the
 * bitmap and path it leaves in state feed every action of the share sheet.
 */
package com.talnerex.travel.ui.screen.travel

import android.graphics.Bitmap
import android.os.Environment
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.qq.QQUtils
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.ShareBottomDialog
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.utils.checkStoragePermission
import com.talnerex.travel.utils.QRCodeGenerator
import com.talnerex.travel.ui.component.ShareFooter
import com.talnerex.travel.ui.component.ShareHeader
import com.talnerex.travel.ui.component.TravelDayOverview
import com.talnerex.travel.wxapi.WeChatShareUtils
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * The tripId must parse as a Long, because the load effect calls toLong on it, and the same id is
 * placed in the share URL.
 */
@Composable
fun TravelShareScreen(tripId: String) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val navController = LocalNavController.current

    val captureController = rememberCaptureController()

    // The captured bitmap drives the preview panel's visibility and is passed to the WeChat share
    // calls.
    val screenshotBitmap: MutableState<Bitmap?> = remember { mutableStateOf(null) }
    val travelPlanDetail: MutableState<TravelPlanDetail?> = remember { mutableStateOf(null) }
    val qrBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Holds the saved file's path, which is "" rather than null when saveBitmap2File returns
    // without writing a file.
    val saveImagePath = remember { mutableStateOf<String?>(null) }
    val isShowShareActionSheet = remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once while this screen stays in composition and does not rerun if
    // tripId changes.
    LaunchedEffect(Unit) {
        travelPlanDetail.value = TravelRepo.query(tripId.toLong()).dataOrNull()
        // The QR code is generated only after the query returns, so the footer may first compose
        // with a null QR bitmap and recompose once this state is set.
        qrBitmap.value = QRCodeGenerator.generateQRCode(
            "https://www.travel-share.example/trip?type=share&tripId=$tripId",
            300, 300
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(title = "分享") {
            navController.popBackStack()
        }
        // The return exits TravelShareScreen itself, because Column's content lambda is inline, so
        // the capture views and share sheet are not composed until the plan state is set and
        // triggers recomposition.
        if (travelPlanDetail.value == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "加载中")
            }
            return
        }

        // 这里要处理一下 export & 显示不同的数据
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0x40000000))
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // export view
            Box(Modifier.requiredHeight(5_000.dp), contentAlignment = Alignment.TopStart) {
                // A LazyColumn composes only the items that fit its height, so the required 5,000
                // dp lets this capture copy lay out far more rows than the screen-sized display
                // copy would.
                TravelListContent(
                    Modifier,
                    travelPlanDetail.value!!,
                    qrBitmap.value,
                    captureController
                )
            }
            // display content
            TravelListContent(Modifier, travelPlanDetail.value!!, qrBitmap.value, null)

            // The preview stays hidden until the first successful capture sets the screenshot
            // state.
            androidx.compose.animation.AnimatedVisibility(
                visible = screenshotBitmap.value != null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
            ) {
                Column(
                    modifier = Modifier
                        .width(200.dp)
                        .heightIn(min = 400.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    screenshotBitmap.value?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Opening the sheet is the only way the share actions are reached, so they can
                    // only run once a capture has produced a bitmap.
                    Button(onClick = { isShowShareActionSheet.value = true }) {
                        Text(text = "分享")
                    }
                }
            }

            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The capture and save run only inside the callback passed to
                // checkStoragePermission, because the file is written to public external storage.
                Button(onClick = {
                    checkStoragePermission(context) {
                        // capture the export view, then save it to a file
                        scope.launch {
                            // The bitmap is published for the preview before the file write
                            // finishes, so the preview can show while saveImagePath still holds
                            // the previous value or null.
                            val imageBitmap = captureController.captureAsync().await()
                            screenshotBitmap.value = imageBitmap.asAndroidBitmap()
                            saveImagePath.value = saveBitmap2File(imageBitmap)
                        }
                    }
                }) {
                    Text(text = "保存")
                }
            }
        }
        // Each action closes the sheet first. The WeChat actions differ only in the integer
        // passed, 1 for the timeline button and 0 for the chat button, and both pass the bitmap
        // and path even when they are null.
        if (isShowShareActionSheet.value) {
            ShareBottomDialog(
                onDismissRequest = { isShowShareActionSheet.value = false },
                onWechatTimeLineClick = {
                    isShowShareActionSheet.value = false
                    WeChatShareUtils.shareImage(context, 1, screenshotBitmap.value, saveImagePath.value)
                },
                onWechatClick = {
                    isShowShareActionSheet.value = false
                    WeChatShareUtils.shareImage(context, 0, screenshotBitmap.value, saveImagePath.value)
                },
                onQQClick = {
                    isShowShareActionSheet.value = false
                    if (saveImagePath.value == null) {
                        "分享图未生成".toast()
                    } else {
                        // The null check above is what makes the non-null assertion hold here.
                        QQUtils.qqShareOnlyImage(context, saveImagePath.value!!)
                    }
                },
                onQZoneClick = {
                    isShowShareActionSheet.value = false
                    if (saveImagePath.value == null) {
                        "分享图未生成".toast()
                    } else {
                        // QZone gets the same trip URL that is encoded in the QR code as its link.
                        QQUtils.qZoneShareOnlyImage(
                            context,
                            saveImagePath.value!!,
                            shareLinkUrl = "https://www.travel-share.example/trip?type=share&tripId=$tripId"
                        )
                    }
                },
                onCancelClick = {
                    isShowShareActionSheet.value = false
                }
            )
        }
    }
}

/**
 * Writes the bitmap into the public Downloads folder and returns its absolute path, or "" when
 * there is no bitmap or when writing throws.
 */
fun saveBitmap2File(bitmapImage: ImageBitmap?): String {
    if (bitmapImage == null) {
        "未生成分享图".toast()
        // The toast is shown before returning, so an empty result has already been reported to the
        // user.
        return ""
    }
    // The millisecond timestamp keeps repeated saves from overwriting one another, unless two
    // saves fall in the same millisecond.
    val fileName =
        "travel_share_" + System.currentTimeMillis() + ".jpg"

    val file =
        File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ),
            fileName
        )
    XLog.d("存储路径 ${file.absolutePath}")
    // Compression works on a mutable ARGB_8888 copy, not on the captured bitmap itself.
    val bitmap = bitmapImage.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
    try {
        val out = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
        "图片保存成功,路径为 ${file.absolutePath}".toast()
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    }
    return file.absolutePath
}

/**
 * Renders one trip as a header, one day overview per location summary and a footer with the QR
 * code; passing a controller makes the whole list the capture target, and null gives a
 * display-only list.
 */
@Composable
fun TravelListContent(
    modifier: Modifier = Modifier,
    travelPlanDetail: TravelPlanDetail,
    qrBitmap: Bitmap?,
    controller: CaptureController? = null
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .then(if (controller != null) Modifier.capturable(controller) else Modifier)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .drawWithContent { drawContent() }
    ) {
        item {
            ShareHeader(Modifier, travelPlanDetail)
        }
        // Each summary string becomes one day, labelled from 1, with its stops split on "->". For
        // example, index 0 with "A->B->C" yields "DAY 1" and stops A, B and C.
        itemsIndexed(travelPlanDetail.locationSummaryList) { index, locationSummary ->
            TravelDayOverview("DAY ${index + 1}", locationSummary.split("->"))
        }
        item {
            // A null QR bitmap is passed through as a null image, so the footer composes before
            // the code is ready.
            ShareFooter(qrBitmap = qrBitmap?.asImageBitmap())
        }
    }
}
