/*
 * Draws one restaurant card in a lazy list. The card is a 220 by 60 dp rounded row holding a
 * cropped 60 dp thumbnail and a padded box, where the star rating and the name are both pinned to
 * the same top-start corner. The instance keeps the restaurant list and the click callback. Each
 * lazy item calls invoke with its index, which picks the restaurant and attaches a
 * RestaurantClickHandler so that a tap passes that restaurant to the callback.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.talnerex.travel.R
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.ui.theme.harmonyOSFont

class TravelDayItemRowContent(
    private val items: List<Restaurant>,
    private val onRestaurantClick: (Restaurant) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be inside items, or List.get throws IndexOutOfBoundsException.
        val restaurant = items[index]
        // Clip comes before background and clickable, so the grey fill and the tap feedback follow
        // the 12 dp rounded corners. The fixed 60 dp height matches the thumbnail.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .width(220.dp)
                .height(60.dp)
                .background(Color(0xFFF6F6F6))
                .clickable(onClick = RestaurantClickHandler(onRestaurantClick, restaurant)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The placeholder and the error image use the same drawable, so an image that is still
            // loading looks the same as one that failed. Crop fills the 60 dp square without
            // stretching the picture.
            AsyncImage(
                model = restaurant.headPic,
                contentDescription = "餐饮图片",
                modifier = Modifier
                    .size(60.dp)
                    .background(Color.Gray.copy(alpha = 0.2f)),
                placeholder = painterResource(id = R.drawable.bg_loadinig_failed), // 加载状态
                error = painterResource(id = R.drawable.bg_loadinig_failed), // 错误状态
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(1.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_rate_yellow),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color(0xFFFFCC00)
                    )
                    // A null score is shown as 0.0, and a score of 4.5 is shown as "4.5" through
                    // Double.toString.
                    Text(
                        text = (restaurant.score ?: 0.0).toString(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = FontFamily(harmonyOSFont),
                        lineHeight = 20.sp,
                    )
                }
                // The name is drawn on top of the rating row at the same corner. The leading
                // spaces push its first line to the right of the star and score, while a wrapped
                // second line starts at the left edge. Anything beyond two lines is cut off with
                // an ellipsis.
                Text(
                    text = "            " + restaurant.name.toString(),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxHeight(),
                    color = Color(0xFF323232)
                    ,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

}
