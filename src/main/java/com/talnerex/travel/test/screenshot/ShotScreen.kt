/*
 * Captures a share layout piece by piece and stitches the pieces into one tall image. A
 * LaunchedEffect creates twelve CaptureControllers: index 0 for ShareHeader, 1 to 10 for the ten
 * TravelDayOverview rows, and 11 for ShareFooter. bitmapImages is a list of nullable results of
 * the same length. The capture button fills bitmapImages index by index, and once all twelve are
 * set the yellow column shows a merged preview. The save button asks for storage permission and
 * hands the list to combineAndSaveBitmaps, which draws the pieces top to bottom and writes a PNG
 * to Downloads.
 */
package com.talnerex.travel.test.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas as AndroidCanvas
import android.graphics.Paint
import android.os.Environment
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elvishew.xlog.XLog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.extension.px2Dp
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.component.ShareFooter
import com.talnerex.travel.ui.component.ShareHeader
import com.talnerex.travel.ui.component.TravelDayOverview
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

@Composable
fun ShotScreen() {

    val coroutineScope = rememberCoroutineScope()

    // 抓取控制器
    val captureControllers = remember {
        // This is a plain ArrayList, not snapshot state, so adding to it does not recompose
        // anything. The bitmapImages writes in the same effect trigger recomposition, after which
        // the size check below sees 12.
        ArrayList<CaptureController>()
    }

    // 抓取数据
    var bitmapImages by remember {
        // A new list is assigned on every change instead of mutating the old one, so each write is
        // a state change Compose observes.
        mutableStateOf(emptyList<ImageBitmap?>())
    }

    val context = LocalContext.current

    LaunchedEffect(Unit) {
        // Runs ten times (idx is unused), adding one controller and one null slot for each day
        // row.
        for (idx in 10 downTo 1) {
            captureControllers.add(CaptureController())
            bitmapImages = bitmapImages.toMutableList().apply { add(null) }
        }
        captureControllers.add(CaptureController()) // 多加一个，用于 OverView 头部
        captureControllers.add(CaptureController()) // 多加一个，用于 OverView 尾部

        // Two more null slots keep bitmapImages at 12 entries, aligned one-to-one with
        // captureControllers by index.
        bitmapImages = bitmapImages.toMutableList().apply {
            add(null)
            add(null)
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {

        // 待抓取的分享内容
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The capturable content is only composed once all 12 controllers exist, so
            // captureControllers[i + 1] and last() stay in range; until then this column is empty.
            if (captureControllers.size == 12) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .capturable(captureControllers[0])
                ) {
                    ShareHeader(Modifier.fillMaxWidth(), TravelPlanDetail())
                }

                // Day i uses controller i + 1, so the first day uses index 1 and the tenth uses
                // index 10, leaving 0 for the header and 11 for the footer.
                for (i in 0 until 10) {
                    TravelDayOverview(
                        day = "DAY 777 ${i}",
                        routeList = listOf(
                            "乌鲁木齐",
                            "乌伦古湖",
                            "乌鲁木齐市海鲜大排档",
                            "亚特兰蒂斯酒店",
                            "阿勒泰地区布尔津五彩滩",
                        ),
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .capturable(captureControllers[i + 1])
                    ) {
                    }
                }

                Box(
                    Modifier
                        .fillMaxWidth()
                        .capturable(captureControllers.last())
                ) {
                    ShareFooter(
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = 20.dp),
                        null
                    )
                }
            }
        }

        // 抓取展示
        Column(
            Modifier
                .width(100.dp)
                .background(Color.Blue)
                .verticalScroll(rememberScrollState())
                .padding(10.dp)
        ) {
            // Null slots that have not been captured yet are skipped.
            bitmapImages.forEach {
                if (it != null) {
                    Image(bitmap = it, null)
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
        // 图片合并
        Column(
            Modifier
                .width(100.dp)
                .align(Alignment.TopEnd)
                .background(Color.Yellow)
                .verticalScroll(rememberScrollState())
                .padding(10.dp)
        ) {
            // Merging waits until every slot is filled, because combineBitmapsVertically
            // dereferences each entry with !!.
            if (bitmapImages.size == 12 && bitmapImages.all { it != null }) {
                val combinedBitmap = combineBitmapsVertically(bitmapImages)
                Image(combinedBitmap, null, contentScale = ContentScale.FillWidth)
            }
        }

        Row(
            Modifier.align(Alignment.BottomCenter),
            verticalAlignment = Alignment.Top
        ) {
            Button(onClick = {
                coroutineScope.launch {
                    // Controllers are captured one after another, each awaited before the next
                    // starts. Each result goes into the same index, so the header, days and footer
                    // keep their order.
                    captureControllers.forEachIndexed { index, captureController ->
                        val bitmap = captureController.captureAsync().await()
                        bitmapImages = bitmapImages.toMutableList().apply {
                            this[index] = bitmap
                        }
                    }
                }
            }, content = { Text(text = "抓取", fontSize = 16.sp) })

            Button(onClick = {
                requestStoragePermission(context) {
                    // Runs only when the permission request reports everything granted. It passes
                    // bitmapImages as it stands when the callback fires.
                    combineAndSaveBitmaps(
                        bitmapImages,
                        "yingtu_share_${System.currentTimeMillis()}.png"
                    )
                }

            }, content = { Text(text = "保存", fontSize = 16.sp) })
        }


    }
}

/**
 * Sums the heights, takes the widest width and allocates an ImageBitmap of that size. It then
 * emits a Canvas composable of matching dp size that draws each bitmap below the previous one, and
 * returns the allocated ImageBitmap. The loop body runs at the first non-null entry and returns,
 * so ImageBitmap(0, 0) is returned only for an empty or all-null list. A list mixing nulls with
 * bitmaps throws on !!, so callers pass only fully filled lists.
 */
@Composable
fun combineBitmapsVertically(bitmaps: List<ImageBitmap?>): ImageBitmap {

    for (item in bitmaps) {
        if (item == null) {
            continue
        }
        // Example: heights of 300, ten rows of 200 and 150 give a total of 2450px.
        val totalHeight = bitmaps.sumOf { it!!.height }
        val maxWidth = bitmaps.maxOf { it!!.width }
        val bitmap = ImageBitmap(maxWidth, totalHeight)
        Canvas(
            modifier = Modifier.size(maxWidth.px2Dp().dp, totalHeight.px2Dp().dp)
        ) {
            var offsetY = 0f
            bitmaps.forEach { bitmap ->
                drawImage(bitmap!!, Offset(0f, offsetY))
                // Each image starts where the previous one ended.
                offsetY += bitmap.height
            }
        }
        return bitmap
    }
    return ImageBitmap(0, 0)
}

/**
 * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions and calls cb only when the callback
 * reports all permissions granted; a partial grant or a denial does nothing.
 */
fun requestStoragePermission(context: Context, cb: () -> Unit) {
    XXPermissions.with(context)
        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
        .request(OnPermissionCallback { _, all ->
            if (all) {
                cb()
            }
        })
}

/**
 * 多个 ImageBitmap 纵向合成一张图片，并保存到下载目录
 */
fun combineAndSaveBitmaps(
    bitmaps: List<ImageBitmap?>,
    fileName: String
) {
    // An empty or all-null list skips the body entirely and ends at the log line at the bottom.
    for (item in bitmaps) {
        if (item == null) {
            continue
        }
        // Null entries count as zero size and are skipped when drawing; the loop body runs
        // once and returns.
        val totalHeight = bitmaps.sumOf { it?.height ?: 0 }
        val maxWidth = bitmaps.maxOf { it?.width ?: 0 }

        // The canvas is as wide as the widest piece. Day rows are captured inside their 10dp
        // horizontal padding, so they are narrower than the header and footer.
        val combinedBitmap = Bitmap.createBitmap(
            maxWidth,
            totalHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = AndroidCanvas(combinedBitmap)
        // The canvas is filled white first, so areas no bitmap covers, such as the strip left of
        // each shifted day row, are opaque white rather than transparent.
        canvas.drawColor(Color.White.toArgb())

        var offsetY = 0
        bitmaps.forEachIndexed { idx, bitmap ->
            if (bitmap == null) return@forEachIndexed

            // With 12 entries, index 0 is the header and 11 is the footer. Indices 1 to 10 are
            // shifted by 10dp converted through dp2Px, which puts the day rows back where their
            // padding placed them on screen.
            canvas.drawBitmap(
                bitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true),
                // 头部和脚部不偏移，中间项左侧偏移 10dp
                if (idx == 0 || idx == bitmaps.size - 1) 0f else 10.dp2Px().toFloat(),
                offsetY.toFloat(),
                Paint()
            )

            // Null entries return before this line, so they add no gap.
            offsetY += bitmap.height
        }
        // Written to the shared public Downloads folder through the File API.
        val publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(publicDir, fileName)

        XLog.d("存储路径 " + file.absolutePath)

        try {
            val fos = FileOutputStream(file)
            // Encoded as PNG at quality 100, matching the .png name that ShotScreen passes in.
            combinedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // The toast only follows a successful write; an IOException is printed and the user
            // gets no message.
            toast("图片保存成功,路径为 " + file.absolutePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return
    }
    // Reached only when the list has no non-null entry.
    XLog.d("数据为空，无法组合")
}
