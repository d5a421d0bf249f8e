/*
 * Draws a horizontal strip of round avatars that overlap, sizing the outer box from the list
 * length and shifting each circle right by a fraction of its size. Blank entries fall back to a
 * local painter, and other strings are loaded through Coil's AsyncImage.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.talnerex.travel.R

/**
 * 头像一行，相邻头像部分重叠
 */
@Composable
fun AvatarRow(
    avatarList: List<String>,
    avatarSize: Dp = 24.dp,
    defaultAvatar: Painter = painterResource(R.drawable.ic_default_avatar),
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Recomputed only when the size or the list changes; for example, three 24dp avatars give
    // 24/1.1*2+24 ≈ 67.6dp.
    val width by remember(avatarSize, avatarList) {
        mutableStateOf(avatarSize / 1.1f * (avatarList.size - 1) + avatarSize)
    }
    // The floor only matters for empty and single-item lists: an empty list yields 24-24/1.1 ≈
    // 2.2dp and one item yields 24dp, and both are raised to 26dp.
    Box(
        modifier
            .width(width.coerceAtLeast(2.dp + avatarSize))
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each item is placed after the ones before it in the Box, so it covers the right edge of
        // the previous circle.
        avatarList.forEachIndexed { index, avatar ->
            Box(
                Modifier
                    .offset {
                        // index/1.2 is Double division; at 24px per avatar the steps are 0, 20 and
                        // 40px, so neighbours overlap by 4px.
                        IntOffset((avatarSize.roundToPx() * (index / 1.2)).toInt(), 0)
                    }
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(1.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Blank strings, including whitespace-only ones, show the default painter at full
                // size.
                if (avatar.isBlank()) {
                    Image(
                        painter = defaultAvatar,
                        contentDescription = "用户头像",
                        modifier = Modifier.size(avatarSize),
                    )
                } else {
                    // Shrunk by 1dp and cropped to a circle, unlike the default image, which fills
                    // the whole box.
                    AsyncImage(
                        model = avatar,
                        contentDescription = "用户头像",
                        modifier = Modifier
                            .size(avatarSize - 1.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // All entries are blank, so the preview shows only default avatars.
    AvatarRow(listOf("", "", ""))
}
