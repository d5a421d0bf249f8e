/*
 * Shows a swipeable onboarding sequence built from the four IntroItem entries returned by
 * introData. IntroScreen feeds that list into a HorizontalPager and renders each entry with
 * IntroPage. The round arrow button on each page calls back into a coroutine that either advances
 * the pager one page or, on the final page, records the flag through MMKVUtils and navigates to
 * the "main" route. IntroPage draws its progress row with DashLine, filling each dash whose
 * position is at or before the page index. The pager state is what the pages and the click handler
 * share.
 */
package com.talnerex.travel.ui.screen.intro

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.launch

@Composable
fun IntroScreen() {
    val introData = introData()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val controller = LocalNavController.current
    // The page count is read through a lambda, so it follows the size of the list built by
    // introData on each recomposition.
    val state = rememberPagerState(pageCount = {
        introData.size
    })
    LaunchedEffect(Unit) {
    }

    // Setting beyondViewportPageCount to the full size keeps every page composed, not only the
    // visible one.
    HorizontalPager(state = state, beyondViewportPageCount = introData.size) { index ->
        IntroPage(introData[index], index) {
            // animateScrollToPage suspends, so the click is handled in the remembered scope, which
            // lasts while IntroScreen stays in composition.
            coroutineScope.launch {
                // The branch is chosen by the pager's currentPage, not by the index of the page
                // whose button was pressed. With four items, pages 0 to 2 scroll forward. On page
                // 3 the test 3 < 3 fails and the else branch runs.
                if (state.currentPage < introData.size - 1) {
                    state.animateScrollToPage(state.currentPage + 1)
                } else {
                    // last page: remember the intro was seen and go to the main screen
                    MMKVUtils.saveHasShowIntro(true)
                    controller.navigate("main")
                }
            }
        }
    }
}

/**
 * List order is page order. Each IntroItem takes an image, a title, a subtitle, one background
 * colour used behind both title lines, and a description.
 */
fun introData(): List<IntroItem> {
    return listOf(
        IntroItem(
            R.drawable.ic_intro_img1,
            "为每个旅行梦想",
            "定制行程",
            Color(0xFFD6ECFF),
            "应途是你任何旅行场景的终极伴侣。\n无论是独自冒险，家庭度假还是团体探险，我们的应用程序都可以定制您旅程的各个方面。"
        ),
        IntroItem(
            R.drawable.ic_intro_img2,
            "基于ai的路线",
            "优化",
            Color(0xFFE0FFB5),
            "利用人工智能优化旅行路线。我们的应用程序确保无缝的旅程，计算最佳路径，旅行时间，以及城市旅游或越野公路旅行的距离。"
        ),
        IntroItem(
            R.drawable.ic_intro_img3,
            "全能旅行",
            "组织者",
            Color(0xFFFFECD5),
            "应途整合酒店和航班详细信息，管理预订，并导入提示和指南。在一个地方组织所有旅行细节。"
        ),
        IntroItem(
            R.drawable.ic_intro_img4,
            "协作小组计划",
            "变得容易",
            Color(0xFFFFE1E2),
            "与同伴合作制定行程。我们的实时功能使团体旅行计划变得轻松，确保每个人都了解并参与到这个过程中。"
        )
    )
}

@Composable
@Preview(showBackground = true)
fun IntroPagePreview() {
    // The preview passes index 0, so only the first progress dash is filled, and its next callback
    // does nothing.
    IntroPage(introData()[0], 0) {
    }
}

@Composable
fun IntroPage(item: IntroItem, currentIndex: Int, onNextClick: () -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(20.dp, 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 370 dp row centres the 240 dp image in the same space on every page, so the
        // text below starts at the same height across pages.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(370.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(item.imgRes),
                contentDescription = "介绍图片",
                modifier = Modifier
                    .height(240.dp)
            )
        }
        Text(
            text = "#",
            fontSize = 24.sp,
            fontWeight = FontWeight.W700
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = item.title,
            modifier = Modifier.background(item.titleBgColor),
            fontSize = 28.sp,
            fontWeight = FontWeight.W900
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = item.subTitle,
            modifier = Modifier.background(item.titleBgColor),
            fontSize = 28.sp,
            fontWeight = FontWeight.W900
        )
        Spacer(Modifier.height(20.dp))
        // The fixed height gives every description the same space, which keeps the progress row
        // and button in the same place on each page.
        Text(
            text = item.description,
            modifier = Modifier.height(120.dp),
            fontSize = 14.sp
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Always draws four dashes, matching the four entries of introData. For
                // currentIndex 1, dashes 0 and 1 are black and dashes 2 and 3 are faint.
                for(i in 0..3) {
                    DashLine(Modifier.padding(end = 5.dp), i <= currentIndex)
                }
            }
            // Clip comes before background and clickable, so both the black fill and the press
            // indication follow the circle.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .clickable {
                        onNextClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(painter = painterResource(R.drawable.ic_arrow_right_2), contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = Color(0xFFCCCCCC))
            }
        }
    }
}

@Composable
fun DashLine(modifier: Modifier, hasShown: Boolean) {
    // The caller's modifier comes first, so its end padding sits outside the 8 by 3 dp pill and
    // spaces the dashes apart.
    Box(
        modifier
            .width(8.dp)
            .height(3.dp)
            .clip(CircleShape)
            .background(if (hasShown) Color.Black else Color(0x20000000))
    )
}
