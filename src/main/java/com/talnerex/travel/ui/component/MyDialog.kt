/*
 * Shows a full-window Compose dialog whose white card is placed by contentAlignment, at the bottom
 * centre by default. A full-size transparent box sits behind the card and turns taps outside it
 * into a dismiss request. Inside the card, an optional title row sits above a body column that can
 * scroll. The title row reports its measured width back into state, so the title text can be
 * capped to leave room for the close button. The optional bottom slot is laid out at the end of
 * that body column.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.talnerex.travel.R

@Composable
fun MyDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    radius: Dp = 24.dp,
    // 将弹窗的内容在哪里进行对齐
    contentAlignment: Alignment = Alignment.BottomCenter,
    // 弹窗默认添加了 padding
    haveDefaultPadding: Boolean = true,
    isShowTitle: Boolean = true,
    isShowClose: Boolean = true,
    isStickyToEdge: Boolean = false,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    contentCanScroll: Boolean = true,
    onDismissRequest:  () -> Unit,
    bottom: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val density = LocalDensity.current
    // Runs on every recomposition and writes the current pixels-per-dp factor to standard output.
    println("当前 density ---  ${density.density}")
    // With usePlatformDefaultWidth off, the dialog window does not get the platform's default
    // width, so the outer Box can fill the whole window. Back-press dismissal is left to the
    // platform through these properties.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = false,
        )
    ) {
        // An 8dp gap keeps the card off the window edges. When isStickyToEdge is set, the gap is
        // removed so the card can touch the edge it is aligned to.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(if (isStickyToEdge) 0.dp else 8.dp),
             contentAlignment = contentAlignment
        ) {
            // 弹窗外部
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = null, indication = null, onClick = {
                        if (dismissOnClickOutside){onDismissRequest()}
                    })
            )
            // The caller's modifier is applied first. Clip comes before background so the white
            // fill follows the rounded shape. RoundedCornerShape takes topStart, topEnd,
            // bottomEnd, bottomStart, so sticky mode squares only the bottom corners. The empty
            // clickable consumes taps on the card, so they never reach the dismissing backdrop
            // drawn beneath it.
            var modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(radius, radius, if(isStickyToEdge)0.dp else radius, if(isStickyToEdge)0.dp else radius))
                .clickable(interactionSource = null, indication = null, onClick = {})
                .background(Color.White)
            

            // This padding is added after background, so it insets the content while the white
            // fill still reaches the card's edges.
            if (haveDefaultPadding) {
                modifier = modifier.padding(horizontal = 16.dp, vertical = 24.dp)
            }

            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Holds the title row's width in pixels, as reported by onSizeChanged. A change in
                // this value triggers recomposition, which then applies the new width cap to the
                // title.
                var titleBarWidth by remember { mutableIntStateOf(0) }

                if (isShowTitle) {
                    var modifier = Modifier
                        .fillMaxWidth()
                        ;
                    // Without the card's default padding, the title still gets its own 16dp sides
                    // and 24dp top, while the body stays flush with the card.
                    if (!haveDefaultPadding) {
                        modifier = modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 24.dp)
                    }
                    Row (
                        modifier = modifier
                        .onSizeChanged { size ->
                            titleBarWidth = size.width
                        },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        // 此处设置为 CenterVertically、x 按钮才能居中
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The cap is the row width converted to dp, minus 45dp. For example,
                        // 1080px at density 3 becomes 360dp, so the cap is 315dp. Together with a
                        // single line and Ellipsis, a long title is cut off instead of pushing the
                        // close button out.
                        Text(
                            text = title,
                            modifier = Modifier
                            .widthIn(
                                // 扣除 45.dp 是预留关闭按钮的尺寸 40+5
                                max=with(density) { titleBarWidth.toDp() }-45.dp
                            ),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.W600,

                            overflow = TextOverflow.Ellipsis,
                            // 单行
                            softWrap = false,
                            maxLines = 1,
                        )

                        // 关闭按钮
                        if (isShowClose) Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFF6F6F6))
                                .clickable(
                                    onClick = {
                                        onDismissRequest()
                                    },
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // A 24dp icon sits centred in the 40dp grey circle that handles the
                            // tap.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "关闭弹窗",
                                modifier = Modifier.size(24.dp),
                                tint = Color.Black
                            )
                        }
                    }
                }

                // This shadows the outer modifier and applies only to the body. When scrolling is
                // enabled, only the body scrolls and the title row stays in place.
                val modifier = if (contentCanScroll){
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())

                } else {
                    Modifier
                        .fillMaxWidth()
                }

                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    // 居左
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Content and the bottom slot share this column, so with scrolling on, the
                    // bottom area scrolls with the content instead of staying pinned.
                    content()
                    // 底部区域
                    if (bottom != null) {
                        // Because this row has no width modifier, it wraps its children and starts
                        // at the left edge.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            bottom()
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Preview with a long title and empty slots, using the default bottom-centred placement.
    MyDialog(
        title = "乌鲁木齐海鲜大排档",
        onDismissRequest = {},
        bottom = {},
        content = {}
    )
}
