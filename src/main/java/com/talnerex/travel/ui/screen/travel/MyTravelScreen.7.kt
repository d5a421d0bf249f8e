package com.talnerex.travel.ui.screen.travel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.ui.component.EmojiTitle
import com.talnerex.travel.ui.component.ShadowCard
import com.talnerex.travel.ui.theme.shimmerColor

// Draws a column with shimmer placeholders while the region introduction is loading,
// and otherwise shows the city, Wi-Fi, power, emergency call, living quality and cost cards.
@Composable
private fun IntroductionContainer(
    introduction: RegionIntroduction?, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The placeholders and the real cards are not exclusive. Once introduction is set the
        // placeholders vanish at once while the cards fade in, so the swap never shows both lists
        // at full opacity.
        if (introduction == null) {
            // Six placeholders match the six card sections below, so the skeleton fills about the
            // same height as the loaded screen.
            repeat(6) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .fillMaxWidth()
                        .height(120.dp)
                        .shimmer()
                        .background(shimmerColor)
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        AnimatedVisibility(
            visible = introduction != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // AnimatedVisibility keeps composing this content while it fades out, so
                // introduction can be null here; the city falls back to the country, then to an
                // empty string, giving a title of just "简介".
                val city = introduction?.city ?: introduction?.country ?: ""
                val cityIntroductionTitle = "${city}简介"
                EmojiTitle(emoji = "\uD83D\uDDFA\uFE0F\uFE0F", title = cityIntroductionTitle)
                ShadowCard {
                    cityIntroductionContent(introduction)
                }
                // A null list hides the whole section, title included. An empty list still shows
                // its title and card.
                introduction?.wifiList?.let {
                    EmojiTitle(emoji = "💻", title = "Wi-Fi")
                    // The Wi-Fi card is passed no data, unlike the other list sections, so the
                    // list's contents do not change what it shows.
                    ShadowCard { wifiCardContent() }
                }
                introduction?.powerList?.let {
                    EmojiTitle(emoji = "🔌", title = "电源")
                    ShadowCard { powerCardContent(it) }
                }
                introduction?.emergencyCallList?.let {
                    EmojiTitle(emoji = "☎", title = "紧急电话")
                    ShadowCard(Modifier.wrapContentHeight()) {
                        emergencyCallContent(it)
                    }
                }
                introduction?.lifeQualityList?.let {
                    EmojiTitle(emoji = "\uD83C\uDF21", title = "生活质量")
                    ShadowCard {
                        lifeQualityContent(it)
                    }
                }
                // The city and cost sections show whenever introduction is set, because their
                // content takes the nullable introduction itself.
                EmojiTitle(emoji = "💰", title = "花销信息")
                ShadowCard { costContent(introduction) }
            }
        }
    }
}
