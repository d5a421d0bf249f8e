/*
 * Shows a four-page onboarding guide. A single pageIndex state, from 0 to 3, picks the top image
 * that fades in, the tint behind the two headline lines, the headline and description strings, and
 * which progress block is dark. The round arrow button moves the index forward up to 3. The back
 * gesture moves it back one page, or pops the navigation back stack when already on the first
 * page. The child composables animate their own colour, size or visibility from the values passed
 * in, so changing pageIndex is all it takes to switch pages.
 */
package com.talnerex.travel.ui.screen.guide

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.theme.HarmonyOSFont

@Composable
fun GuideScreen() {
    val controller = LocalNavController.current
    // Held with remember, so the page position lasts only as long as this composition.
    var pageIndex by remember { mutableIntStateOf(0) }
    // Keyed on pageIndex, so a new colour is chosen on every page change. Any index above 2 takes
    // the else branch, so page 3 gets the fourth colour.
    val currentColor = remember(pageIndex) {
        when (pageIndex) {
            0 -> mutableStateOf(Color(0xFFD6ECFF))

            1 -> mutableStateOf(Color(0xFFE0FFB5))
            2 -> mutableStateOf(Color(0xFFFFECD5))
            else -> mutableStateOf(Color(0xFFFFE1E2))
        }
    }
    // These three when blocks follow the same index order as the colours. They must stay in step
    // with the four images and the four progress blocks.
    val mainText = when (pageIndex) {
        0 -> "为每个旅行梦想"
        1 -> "基于ai的路线"
        2 -> "全能旅行"
        else -> "协作小组计划"
    }
    val subText = when (pageIndex) {
        0 -> "定制行程"
        1 -> "优化"
        2 -> "组织者"
        else -> "变得容易"
    }
    val descText = when (pageIndex) {
        0 -> "应途是你任何旅行场景的终极伴侣。无论是独自冒险，家庭度假还是团体探险，我们的应用程序都可以定制您旅程的各个方面。"
        1 -> "利用人工智能优化旅行路线。我们的应用程序确保无缝的旅程，计算最佳路径，旅行时间，以及城市旅游或越野公路旅行的距离。"
        2 -> "应途整合酒店和航班详细信息，管理预订，并导入提示和指南。在一个地方组织所有旅行细节。"
        else -> "与同伴合作制定行程。我们的实时功能使团体旅行计划变得轻松，确保每个人都了解并参与到这个过程中。"
    }

    // The handler is always enabled, so it catches every back press while this screen is shown.
    // From page 2, back goes to page 1. From page 0, it leaves the screen.
    BackHandler() {
        if (pageIndex > 0)
            pageIndex--
        else
            controller.popBackStack()
    }

    // 整个页面
    Column(
        modifier = Modifier
            .background(Color.White)
            .statusBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶部图片
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
                .padding(top = 48.dp)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // All four images are stacked in the same top-start Box, and only one gets visible =
            // true at a time. The outgoing image fades out while the incoming one fades in over
            // it.
            TopImage(painterResource(id = R.drawable.img_guide_1), visible = pageIndex == 0)
            TopImage(painterResource(id = R.drawable.img_guide_2), visible = pageIndex == 1)
            TopImage(painterResource(id = R.drawable.img_guide_3), visible = pageIndex == 2)
            TopImage(painterResource(id = R.drawable.img_guide_4), visible = pageIndex == 3)
        }

        // 文字
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A fixed marker above the two coloured headline lines. It does not change between
                // pages.
                Text(
                    text = "#",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W700,
                    fontFamily = FontFamily(HarmonyOSFont)
                )
                // Both lines get the same target colour, so their backgrounds animate together.
                ColorBackgroundText(mainText, currentColor.value)
                ColorBackgroundText(subText, currentColor.value)
            }
            // 描述文字
            Text(
                descText,
                color = Color(0xFF323232),
                fontSize = 14.sp,
                fontWeight = FontWeight.W300,
            )
        }

        // 下一页按钮和进度条
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(135.dp)
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // 进度条
            Row(
                modifier = Modifier.padding(top = 26.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The index `it` runs from 0 to 3, matching the page indexes, so exactly one block
                // is selected.
                repeat(4) {
                    ProgressBlock(isSelected = pageIndex == it)
                }
            }

            // 跳转按钮
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .clickable {
                        // Capped at 3, so taps on the last page leave the index unchanged.
                        if (pageIndex < 3)
                            pageIndex++
                    },
                contentAlignment = Alignment.Center,

                ) {
                // The back-arrow drawable is turned 180 degrees so it points forward.
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "下一页",
                    modifier = Modifier
                        .size(size = 36.dp)
                        .rotate(180f),
                    tint = Color.White
                )
            }
        }
    }
}

@Composable
private fun ProgressBlock(isSelected: Boolean) {
    // Animates between solid black for the current page and black at 15% alpha for the other
    // pages.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) Color.Black else Color.Black.copy(alpha = 0.15f),
        label = "背景颜色动画"
    )
    Box(
        modifier = Modifier
            .size(8.dp, 3.dp)
            .clip(CircleShape)
            .background(backgroundColor)
    )
}

// 字背景颜色
@SuppressLint("AutoboxingStateCreation")
@Composable
private fun ColorBackgroundText(text: String, color: Color) {
    // When the parent passes a new colour, this animates from the previous colour to the new one
    // instead of jumping.
    val backgroundColor by animateColorAsState(
        targetValue = color,
        label = "背景颜色动画"
    )
    // animateContentSize eases the width change when the headline length differs between pages, so
    // the coloured background resizes smoothly.
    Column(
        modifier = Modifier
            .animateContentSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text,
            color = Color.Black,
            fontSize = 28.sp,
            fontWeight = FontWeight.W900,
            fontFamily = FontFamily(HarmonyOSFont)
        )
    }
}

@Composable
private fun TopImage(
    painter: Painter,
    visible: Boolean = false,
) {
    // After the fade-out ends, the hidden image leaves the layout, so the Box's height follows the
    // image still shown. visible defaults to false.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxWidth(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Crop scales the image to fill the full width, keeps its aspect ratio and trims any
        // overflow.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }

}

// 预览
@Composable
private fun Preview() {
    // Renders the whole guide starting on page 0. GuideScreen reads LocalNavController.current, so
    // that local must be provided.
    GuideScreen()
}
