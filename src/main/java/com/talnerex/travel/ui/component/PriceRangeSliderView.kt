/*
 * Builds a price-range picker: a slider between two labels that show the current lowest and
 * highest price. PriceRangeSliderView holds the two prices as state and passes its starting pair
 * to PriceSlider. Each drag flows back through rangeChangeCallback, which updates the labels and
 * then calls priceCallback. customSliderColors hides the stock thumb and tracks, so the black
 * circles that PriceSlider draws behind itself are what the user sees.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elvishew.xlog.XLog
import kotlin.math.roundToInt

@Composable
fun PriceRangeSliderView(defaultPriceRange: Pair<Int, Int> = 0 to 1000, priceCallback: (Int, Int) -> Unit) {
    // Keyed on defaultPriceRange, so passing a new pair resets both labels to it; otherwise they
    // keep the last dragged values across recompositions.
    val minPrice = remember(defaultPriceRange) { mutableIntStateOf(defaultPriceRange.first) }
    val maxPrice = remember(defaultPriceRange) { mutableIntStateOf(defaultPriceRange.second) }
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top) {
        PriceInfo(minPrice.intValue, "最低价格")
        // Weight 1 gives the slider all the width left over after the two 70dp labels and the 16dp
        // gaps.
        PriceSlider(defaultPriceRange, modifier = Modifier.weight(1f)) { min, max ->
            minPrice.intValue = min
            maxPrice.intValue = max
            priceCallback(minPrice.intValue, maxPrice.intValue)
        }
        PriceInfo(maxPrice.intValue, "最高价格")
    }
}

@Composable
fun PriceInfo(price: Int, text: String) {
    // A fixed width keeps the slider's size the same whatever number of digits the price has.
    Column(modifier = Modifier.width(70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text("￥$price", modifier = Modifier, fontSize = 18.sp, fontWeight = FontWeight.W600)
        Text(text, color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight.W500)
    }
}

@Preview
@Composable
fun PriceSliderPreview() {
    // Each drag logs the rounded ends of the range.
    PriceSlider(defaultPriceRange = 200 to 1000, modifier = Modifier) { min, max ->
        XLog.d("min: $min, max: $max")
    }
}

@Composable
fun PriceSlider(defaultPriceRange: Pair<Int, Int>? = null, modifier: Modifier, rangeChangeCallback: (Int, Int) -> Unit) {
    // 定义滑块的范围
    val rangeState = remember { mutableStateOf(0f..1000f) }
    // The remembered range has no key, so this effect is what copies a given pair in. It runs
    // after the first composition, which therefore shows 0..1000, and runs again whenever the pair
    // changes. A null pair leaves the current range as it is.
    LaunchedEffect(defaultPriceRange) {
        if (defaultPriceRange != null) {
            rangeState.value = defaultPriceRange.first.toFloat()..defaultPriceRange.second.toFloat()
        }
    }
    val range = rangeState.value
    val valueRange = 0f..1000f
    // 设置自定义颜色
    val colors = customSliderColors()

    // 使用RangeSlider展示和调整滑块
    RangeSlider(
        value = range,
        onValueChange = {
            rangeState.value = it;
            rangeChangeCallback(it.start.roundToInt(), it.endInclusive.roundToInt())
        },
        modifier = modifier.height(30.dp)
            .drawBehind {
                val scopeSize = 2.dp.toPx()
                val startCenterPoint = Offset(0f, size.height / 2)
                val endCenterPoint = Offset(size.width, size.height / 2)
                // Maps a value to an x position by dividing by 1000, the top of valueRange, whose
                // bottom is 0. On a 500px-wide slider, 200 lands at x = 100. Any change to
                // valueRange needs the same change here.
                val startPoint = startCenterPoint + Offset(rangeState.value.start / 1000 * size.width, 0f)
                val endPoint = startCenterPoint + Offset(rangeState.value.endInclusive / 1000 * size.width, 0f)
                val r = 12.dp.toPx()
                // These 12dp black circles stand in for the thumbs, because the real thumb is
                // transparent.
                drawCircle(Color.Black, r, startPoint)
                drawCircle(Color.Black, r, endPoint)
            },
        valueRange = valueRange,
        steps = 1000, // 可选，定义步长
        colors = colors // 应用自定义颜色
    )
}

/**
 * The thumb and both tracks are transparent, so only the tick marks and the circles from
 * drawBehind show. Ticks inside the selected range are translucent gray and those outside it are
 * black.
 */
@Composable
fun customSliderColors(): SliderColors = SliderDefaults.colors(
    thumbColor = Color.Transparent,                      // 滑块的颜色
    activeTrackColor = Color.Transparent,      // 活动轨道颜色
    inactiveTrackColor = Color.Transparent,    // 非活动轨道颜色
    activeTickColor = Color.Gray.copy(alpha = .6f),           // 活动刻度的颜色
    inactiveTickColor = Color.Black,         // 非活动刻度的颜色
    disabledThumbColor = Color.Black,   // 禁用状态的滑块颜色
    disabledActiveTrackColor = Color.Black, // 禁用时的轨道颜色
    disabledInactiveTrackColor = Color.Black, // 禁用时的非活动轨道颜色
    disabledActiveTickColor = Color.Black,  // 禁用时的活动标记颜色
    disabledInactiveTickColor = Color.Black // 禁用时的非活动标记颜色
)
