/*
 * Builds a share screen that captures a list view into a bitmap, previews it and saves it to the
 * public Downloads folder. One ShotOneContent instance is bound to a rememberCaptureController.
 * The generate button checks storage permission, awaits a capture in a coroutine and stores the
 * result in bitmapImage state. That state change reveals the preview card, whose button passes the
 * same bitmap to saveBitmap2File. The preview card only appears after a capture has run, so saving
 * normally follows generating.
 */
package com.talnerex.travel.test.screenshot

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Environment
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elvishew.xlog.XLog
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.utils.checkStoragePermission
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Composable
fun ShotOneScreen() {
    // 获取当前协程
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // 控制是否截屏
    val controller = rememberCaptureController()
    // 保存截屏的位图
    var bitmapImage by remember {
        mutableStateOf<ImageBitmap?>(null)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        TopBar(
            title = "分享",
            onBack = {}
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x40000000))
                .padding(16.dp)
        ) {

            // 显示整页
            Box(Modifier.requiredHeight(5000.dp)) {
                // This copy is the one bound to the controller. It sits in a box forced to 5000dp,
                // and requiredHeight ignores the parent's smaller bounds, so the LazyColumn is
                // measured that tall and the capture can include more rows than fit on screen.
                ShotOneContent(
                    modifier = Modifier,
                    controller = controller
                )
            }

            // This second instance has no controller and is placed after the first in the same
            // Box, so it paints over it and is the copy the user sees; it is never captured.
            ShotOneContent(
                modifier = Modifier,
            )

            // 显示截屏后的预览
            androidx.compose.animation.AnimatedVisibility(
                visible = bitmapImage != null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 10.dp, end = 10.dp)
            ) {
                // The card is fixed at 200x400dp and scrolls vertically, so a tall capture can
                // still be viewed inside it.
                Column(
                    modifier = Modifier
                        .width(200.dp)
                        .height(400.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                        .padding(10.dp)
                ) {
                    bitmapImage?.let { btm ->
                        Image(
                            bitmap = btm,
                            contentDescription = null,
                            contentScale = ContentScale.Fit
                        )
                    }
                    // Reads bitmapImage at click time; the button is only visible while it is
                    // non-null, and saveBitmap2File still checks for null.
                    Button(onClick = { saveBitmap2File(bitmapImage) }, content = saveToAlbumLabel)
                }
            }

            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 生成分享图片
                Button(
                    onClick = {
                        checkStoragePermission(context) {
                            // The capture only starts once checkStoragePermission invokes its
                            // callback, and awaiting it inside the launched coroutine keeps the
                            // click handler from blocking.
                            coroutineScope.launch {
                                // The captured ImageBitmap is converted to an Android Bitmap and
                                // back before it is stored.
                                val btm = controller.captureAsync().await().asAndroidBitmap()
                                // Writing the state recomposes the screen and makes the preview
                                // card appear.
                                bitmapImage = btm.asImageBitmap()
                            }
                        }
                    }
                ) {
                    Text("生成")
                }
            }
        }
    }
}

// 保存 Bitmap
fun saveBitmap2File(bitmapImage: ImageBitmap?) {
    // Null input (nothing generated yet) only shows a toast and writes no file.
    if (bitmapImage == null) {
        toast("未生成分享图")
        return
    }

    // The millisecond timestamp gives each save its own name, in the form
    // yingtu_share_<millis>.jpg.
    val fileName = "yingtu_share_${System.currentTimeMillis()}.jpg"
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
    XLog.d("存储路径 ${file.absolutePath}")
    // A mutable ARGB_8888 copy is compressed, leaving the caller's ImageBitmap untouched.
    val bitmap = bitmapImage.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
    try {
        val fos = FileOutputStream(file)
        // Written as PNG at quality 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        // The toast appears only after the stream is closed; on IOException the trace is printed
        // and no toast is shown.
        toast("图片保存成功,路径为 ${file.absolutePath}")
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Shows the list in a full-width, rounded, white LazyColumn and overlays a bold centred title
 * through drawWithContent. Passing a controller also makes the list capturable; passing null gives
 * the same look without capture.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun ShotOneContent(
    modifier: Modifier = Modifier,
    controller: CaptureController? = null
) {
    val capturableModifier = modifier
        .fillMaxWidth()

    // capturable is only added when a controller is passed, so the overlay copy in ShotOneScreen
    // is not registered for capture.
    LazyColumn(
        modifier = (if (controller != null) capturableModifier.capturable(controller) else capturableModifier)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .drawWithContent {
                // call drawContent() to preserve original drawing
                drawContent()
                // 绘制分享领导看板
                val text = "领导看板"
                // asFrameworkPaint exposes the android.graphics.Paint that nativeCanvas.drawText
                // needs for text size, alignment and fake bold.
                val textPaint = Paint().asFrameworkPaint()
                // 居中绘制上一个绘制区域的 20dp 以上,24sp,黑色,粗体
                textPaint.textSize = 24.sp.toPx()
                textPaint.color = 0xFF000000.toInt()
                textPaint.isFakeBoldText = true
                textPaint.textAlign = android.graphics.Paint.Align.CENTER
                // With Align.CENTER, x is the text's centre, so width / 2 centres it: a
                // 1000px-wide list puts it at 500px. y is the baseline, placed 20dp above this
                // component's top edge.
                drawContext.canvas.nativeCanvas.drawText(
                    text,
                    drawContext.size.width / 2,
                    -20.dp.toPx(),
                    textPaint
                )
            }
    ) {
        shotListContent()
    }
}
