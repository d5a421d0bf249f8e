/*
 * Builds a full-width rounded card as one modifier chain, then lays out the caller's content in a
 * Column inside it. The order of the chain matters. Bottom padding comes first, so the gap lies
 * outside the shadow and the clip. The shadow is drawn before the clip so it is not cut away,
 * while background, border and click handling follow the clip and keep the rounded shape. The
 * content padding is added last, inside everything else, and a change of background colour fades
 * in through animateColorAsState.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnerex.travel.ui.theme.dividerColor

/**
 * 阴影卡片
 *
 * @param modifier 可自定义的修改器
 * @param bottomPadding 卡片在列表中的底部间距
 * @param contentPadding 卡片内容区域的内间距
 * @param radius 卡片的外部圆角
 * @param canClick 是否可点击
 * @param showRipple 是否显示水波纹效果
 * @param showBorder 是否显示边框线
 * @param background 卡片内部的背景颜色，带动画效果
 * @param onClick 点击事件处理程序，默认为空
 * @param content 卡片内容区域
 */
@Composable
fun ShadowCard(
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 24.dp,
    contentPadding: Dp = 16.dp,
    radius: Dp = 16.dp,
    canClick: Boolean = false,
    showRipple: Boolean = true,
    showBorder: Boolean = true,
    background: Color = Color.White,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // 设置背景颜色动画
    val animatedBackground by animateColorAsState(
        targetValue = background,
        label = "背景颜色动画"
    )

    // 依据条件配置卡片修改器
    val cardModifier = modifier
        .padding(bottom = bottomPadding)
        .fillMaxWidth()
        .shadow(
            elevation = 8.dp,
            shape = RoundedCornerShape(radius),
            ambientColor = Color.Black.copy(alpha = 0.2f),
            spotColor = Color.Black.copy(alpha = 0.2f),
        )
        .clip(RoundedCornerShape(radius))
        .background(animatedBackground)
        .then(
            if (showBorder) Modifier.border(
                width = 1.dp,
                color = dividerColor,
                shape = RoundedCornerShape(radius)
            ) else Modifier
        )
        .then(
            if (canClick) {
                // Remembering the source keeps the same instance across recompositions while
                // showRipple stays true. When it is false, both this and the indication are null,
                // so taps still call onClick but no press feedback is drawn.
                val interactionSource = if (showRipple) {
                    remember { MutableInteractionSource() }
                } else null

                val indication = if (showRipple) {
                    // Takes whatever indication the surrounding composition provides, such as a
                    // theme's ripple, instead of building one here.
                    LocalIndication.current
                } else null

                // Because this comes after the clip and inside the bottom padding, the pressed
                // effect stays within the rounded corners and the bottom gap does not respond to
                // taps.
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = indication, /*水波纹效果*/
                    onClick = onClick
                )
            } else Modifier
        )

    // 构建卡片
    Column(
        modifier = cardModifier.padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Children stack from the top and align to the start, already inset by contentPadding on
        // every side.
        content()
    }
}
