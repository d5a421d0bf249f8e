/*
 * Shows a two-page horizontal pager whose height follows whichever page is currently on screen.
 * Each page reports its measured pixel height into caller-owned int states through its size-change
 * modifier. On the next recomposition the pager reads those states to size itself. Until both
 * heights are nonzero and loading is complete, the pager wraps its content instead.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density

import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail

/**
 * 描述：旅游内容布局，包含（地域介绍、旅游安排）
 * @param pagerState 视图正在展示的页码状态
 * @param density 屏幕密度
 * @param currentTravelHeight 旅游安排页面布局高度，作为旅游安排页的动态布局高度
 * @param currentIntroHeight 地域介绍页面布局高度，作为地域介绍页的动态布局高度
 * @param isLoadingComplete 是否加载完毕
 * @param currentDailyDetailInfo 当前选中的每日行程详情
 * @param regionIntroduction 地区介绍
 * @param travelPlanDetail 地区旅游安排
 * */
internal class TravelAnimatedContent(
    private val pagerState: PagerState,
    private val density: Density,
    private val currentTravelHeight: MutableIntState,
    private val currentIntroHeight: MutableIntState,
    private val isLoadingComplete: MutableState<Boolean>,
    private val currentDailyDetailInfo: MutableState<TravelDailyDetailInfo?>,
    private val regionIntroduction: MutableState<RegionIntroduction?>,
    private val travelPlanDetail: MutableState<TravelPlanDetail?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        HorizontalPager(
            state = pagerState,
            modifier = if (currentTravelHeight.intValue != 0 && currentIntroHeight.intValue != 0 && isLoadingComplete.value) {
                Modifier.height(
                    if (pagerState.currentPage == 0) {
                        with(density) { currentIntroHeight.intValue.toDp() }
                    } else {
                        with(density) { currentTravelHeight.intValue.toDp() }
                    }
                )
            } else {
                Modifier.wrapContentHeight()
            },
            beyondViewportPageCount = 2,
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.wrapContentHeight()) {
                when (it) {
                    0 -> {
                        IntroductionContainer(
                            introduction = regionIntroduction.value,
                            modifier = Modifier.onSizeChanged(IntroHeightChangeListener(currentIntroHeight))
                        )
                    }

                    1 -> {
                        TripContainer(
                            detail = travelPlanDetail.value,
                            modifier = Modifier.onSizeChanged {
                                // The stored height only grows: if 1200px is measured and then
                                // 900px, the later value is ignored, so the pager keeps the
                                // tallest trip height it has seen.
                                if (currentTravelHeight.intValue <= it.height) {
                                    currentTravelHeight.intValue = it.height
                                }
                            },
                            onDayClick = { currentDailyDetailInfo.value = it }
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
