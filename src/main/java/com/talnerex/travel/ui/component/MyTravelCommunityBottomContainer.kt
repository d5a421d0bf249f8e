/*
 * Draws the bottom bar of a travel-plan detail screen: a pill-shaped "say something" prompt on the
 * left and like, collect and view-comment buttons with counts on the right. The public composable
 * reads everything from the optional TravelPlanDetail and passes each tap straight to the matching
 * callback. The private CommunityBottomButton lays out each icon-and-number pair. When detail is
 * null, all counts show 0 and nothing is shown as liked or collected.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail

/**
 * 底部输入区：左侧「说点什么...」按钮，右侧喜欢/收藏/评论按钮与数字。
 */
@Composable
fun MyTravelCommunityBottomContainer(
    detail: TravelPlanDetail?,
    modifier: Modifier = Modifier,
    onAddCommentClick: () -> Unit = {},
    onLikeClick: () -> Unit = {},
    onCollectClick: () -> Unit = {},
    onViewCommentClick: () -> Unit = {}
) {
    // 喜欢与收藏状态本地维护，初始值来自 detail 的 socialInformation
    val isLiked = remember(detail) { mutableStateOf(detail?.socialInformation?.currentUserLikeStatus ?: false) }
    // remember is keyed on detail, so both states are rebuilt from socialInformation whenever a
    // detail not equal to the last one arrives. Nothing in this function writes them, so the
    // selected look follows the detail passed in, not the taps.
    val isCollected = remember(detail) { mutableStateOf(detail?.socialInformation?.currentUserCollectStatus ?: false) }

    // TopCenter puts the 1dp divider along the top edge. The Row is drawn over it, and its 12dp
    // top padding keeps the content clear of the line.
    Box(
        modifier = modifier
            .fillMaxWidth()
                            .background(Color.White),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFF6F6F6))
        )
        // SpaceBetween pushes the input pill to the left edge and the button group to the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip comes before background so the grey fill is round. Clickable comes before
            // padding so the whole pill, padding included, takes the tap and its ripple stays
            // inside the circle shape.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(Color(0xFFF6F6F6))
                    .clickable(onClick = onAddCommentClick)
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_write),
                    contentDescription = "评论",
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF9E9E9E)
                )
                Text(
                    text = "说点什么...",
                    color = Color(0xFF9E9E9E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When isLiked is true, the filled drawable and red tint are used. When it is
                // false, the outline drawable and black are used.
                CommunityBottomButton(
                    painter = painterResource(if (isLiked.value) R.drawable.ic_like_selected else R.drawable.ic_like),
                    iconDescription = "喜欢",
                    tint = if (isLiked.value) Color(0xFFED4649) else Color.Black,
                    text = "${detail?.socialInformation?.likeCount ?: 0}",
                    onClick = onLikeClick
                )
                // Works like the like button, but uses the star drawables and a yellow tint when
                // collected.
                CommunityBottomButton(
                    painter = painterResource(if (isCollected.value) R.drawable.ic_star_selected else R.drawable.ic_star),
                    iconDescription = "收藏",
                    tint = if (isCollected.value) Color(0xFFFFCC00) else Color.Black,
                    text = "${detail?.socialInformation?.collectCount ?: 0}",
                    onClick = onCollectClick
                )
                // Has no selected state, so it keeps CommunityBottomButton's default black tint.
                CommunityBottomButton(
                    painter = painterResource(R.drawable.ic_comment),
                    iconDescription = "查看评论",
                    text = "${detail?.socialInformation?.commentCount ?: 0}",
                    onClick = onViewCommentClick
                )
            }
        }
    }
}


/**
 * 底部按钮：icon 与右侧数字横向排列，整体可点击。
 */
@Composable
private fun CommunityBottomButton(
    painter: Painter,
    iconDescription: String,
    tint: Color = Color.Black,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clickable sits on the whole Row, so the icon, the number and the 4dp gap all respond. There
    // is no padding, so the touch area is only the size of the content.
    Row(
        modifier = modifier
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painter,
            contentDescription = iconDescription,
            modifier = Modifier.size(24.dp),
            tint = tint
        )
        // The number stays black whatever tint the icon gets, so only the icon turns red or
        // yellow.
        Text(
            text = text,
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.W600
        )
    }
}
