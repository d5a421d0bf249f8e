package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.router.LocalNavController

/**
 * 行程顶部操作栏：返回按钮、作者信息、关注按钮，以及邀请、分享、设置按钮
 */
@Composable
private fun ControlRow(
    detail: TravelPlanDetail?,
    user: User?,
    isEditPermission: Boolean,
    isHideRightButton: Boolean = false,
    isCommunity: Boolean,
    isFollowed: Boolean?,
    onFollowClick: () -> Unit = {},
    onInviteClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // Read once at the top so the settings click can navigate without an extra callback parameter.
    val navController = LocalNavController.current

    // SpaceBetween pins the back button and author group to the left edge and the action buttons
    // to the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Top alignment keeps the back button and the 40dp capsule level with the right-hand 40dp
        // buttons inside the 70dp bar.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // 返回按钮
            Image(
                painter = painterResource(id = R.drawable.ic_back_white_circle_bg),
                contentDescription = "返回",
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable { onBackClick() }
            )

            // 左1：用户信息胶囊（仅社区行程显示）
            AnimatedVisibility(
                visible = isCommunity && !isHideRightButton && detail != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Read inside the visibility block: detail is non-null whenever the block is
                // shown, but the exit fade still composes this content after detail turns null,
                // hence the safe calls.
                val portrait = detail?.userInfo?.portrait
                // 昵称为空白时依次退回到用户名、手机号
                val userName = detail?.userInfo?.displayName?.ifBlank {
                    // A blank name falls back to mobile even if mobile is blank or null; null from
                    // the whole chain becomes "未知用户", but a blank mobile yields an empty name.
                    detail?.userInfo?.name?.ifBlank { detail?.userInfo?.mobile }
                } ?: "未知用户"

                // 用户名容器
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.2f)) // 半透明白色背景
                        .clickable {
                            // Receives the nullable detail and the callback, so the profile lookup
                            // decides what to do when the author is missing.
                            openUserProfile(detail, onUserClick)
                        }
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 头像
                    if (portrait != null) {
                        // Placeholder and error share the default avatar, so a slow or broken link
                        // never leaves the slot empty.
                        AsyncImage(
                            model = portrait,
                            contentDescription = "用户头像",
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape),
                            placeholder = painterResource(id = R.drawable.ic_default_avatar),
                            error = painterResource(id = R.drawable.ic_default_avatar)
                        )
                    } else {
                        // Without a portrait URL, a coloured circle with the name's first
                        // character replaces the image; a URL that fails to load shows the default
                        // avatar instead.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF26BCBE)),
                            contentAlignment = Alignment.Center
                        ) {
                            // first() throws on an empty string, so this relies on userName being
                            // non-empty; a blank mobile from the fallback chain would reach here.
                            Text(
                                text = userName.first().toString(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                color = Color.White
                            )
                        }
                    }

                    // 用户名（完整显示）
                    Text(
                        text = userName,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }
            }
        }

        // 右侧：关注/邀请+分享+设置

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 右1：关注按钮（仅社区行程且非自己的行程）
            AnimatedVisibility(
                visible = !isHideRightButton && isCommunity &&
                    detail?.userInfo?.id != user?.id &&
                    isFollowed != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // 关注按钮
                Button(
                    onClick = { onFollowClick() },
                    colors = if (isFollowed == true) {
                        // A followed state uses the translucent white fill to match the capsule;
                        // any other value, including false, keeps the default theme colours.
                        ButtonDefaults.buttonColors(
                            containerColor = Color.White.copy(alpha = 0.2f) // 半透明白色
                        )
                    } else {
                        // isFollowed is never null here, because the visibility condition already
                        // requires a non-null value.
                        ButtonDefaults.buttonColors() // 默认主色调
                    }
                ) {
                    // The label follows the same isFollowed value as the colours, so both switch
                    // together on a follow change.
                    FollowButtonContent(isFollowed)
                }
            }

            // 右2：邀请+分享+设置（仅非社区行程显示完整的右侧按钮组）
            AnimatedVisibility(
                visible = !isHideRightButton && !isCommunity,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The share button adds its own 10dp horizontal padding, so actual spacing around
                // it is 12dp, not 2dp.
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
                    // 1. 邀请按钮（只有我的行程才显示）
                    val shouldShowInvite = (
                        (user != null && detail?.userOperation != null && detail.userInfo?.id == user.id) ||
                        (detail?.userOperation == "我创建")
                    )
                    // The invite shows either when the viewer is the author and some operation is
                    // recorded, or when the operation label says the plan was created by the
                    // viewer, even if user is null.
                    if (shouldShowInvite) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_invite_white_circle_bg),
                            contentDescription = "邀请",
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .clickable { onInviteClick() }
                        )
                    }

                    // 2. 分享按钮（无条件显示）
                    Image(
                        painter = painterResource(id = R.drawable.ic_share_white_circle_bg),
                        contentDescription = "分享",
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable { onShareClick() }
                    )

                    // 3. 设置按钮
                    if (isEditPermission) {
                        // Settings is gated only on isEditPermission, independent of authorship,
                        // so a collaborator with edit rights also sees it.
                        Image(
                            painter = painterResource(id = R.drawable.ic_setting_white_circle_bg),
                            contentDescription = "设置",
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .clickable {
                                    // Navigation uses the composition's nav controller instead of
                                    // a callback, unlike the other buttons, which report clicks to
                                    // the caller.
                                    openSettings(navController, detail)
                                }
                        )
                    }
                }
            }
        }
    }
}
