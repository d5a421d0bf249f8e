/*
 * Draws list-row cards for restaurants, hotels and scenic spots. Each of the three entry
 * composables turns its model into a ReformatData of display strings (score, image URL, title,
 * address, time line and price line) and passes it to ListItem. ListItem draws one fixed-height
 * card, with the image and a rating badge on the left and a text column on the right. A tap on the
 * row calls onItemClick and the button calls onJoinClick; both do nothing by default.
 * ListItemPreView renders a sample card inside the app theme.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.data.model.ScenicSpot
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.ui.theme.harmonyOSFont

@Composable
fun RestaurantListItem(
    restaurantData: Restaurant,
    onItemClick: () -> Unit = {},
    onJoinClick: () -> Unit = {}
) {
    // 处理价格显示
    val priceText = restaurantData.lowerPrice?.let { 
        // A null lowerPrice and a blank one both give the fallback text, so for example "88"
        // becomes "￥88 起" and "" becomes "暂无价格信息".
        if (it.isNotBlank()) "￥${restaurantData.lowerPrice} 起" else "暂无价格信息"
    } ?: "暂无价格信息"
    
    // 创建ReformatData对象
    val reformatData = ReformatData(
        star = "${restaurantData.score}",
        imgUrl = "${restaurantData.headPic}",
        title = "${restaurantData.name}",
        description = restaurantData.address ?: "暂无地址",
        time = "${restaurantData.businessHours}",
        price = priceText
    )
    
    // Both callbacks are forwarded unchanged, and the button label keeps ListItem's default.
    ListItem(data = reformatData, onItemClick = onItemClick, onJoinClick = onJoinClick)
}

@Composable
fun HotelListItem(
    hotel: Hotel,
    onItemClick: () -> Unit = {},
    onJoinClick: () -> Unit = {}
) {
    // 处理价格显示
    val priceText = hotel.lowerPrice?.let { 
        // This uses the same price rule as RestaurantListItem: a null or blank lowerPrice falls
        // back to the placeholder, and any other value gets the ￥ prefix and 起 suffix.
        if (it.isNotBlank()) "￥${hotel.lowerPrice} 起" else "暂无价格信息"
    } ?: "暂无价格信息"
    
    // 创建ReformatData对象
    val reformatData = ReformatData(
        star = "${hotel.score}",
        imgUrl = "${hotel.headPic}",
        title = "${hotel.name}",
        description = hotel.address ?: "暂无地址", // 使用地址信息
        time = "${hotel.type}", // 客栈类型作为时间
        price = priceText
    )
    
    // The time slot holds the hotel type, so whenever type renders as non-blank text, ListItem
    // shows it beside the clock icon.
    ListItem(data = reformatData, onItemClick = onItemClick, onJoinClick = onJoinClick)
}

@Composable
fun SpotListItem(
    scenicSpot: ScenicSpot,
    onItemClick: () -> Unit = {},
    onJoinClick: () -> Unit = {}
) {
    // 处理价格显示
    val priceText = scenicSpot.lowerPrice?.let { 
        // The fallback here is the shorter "暂无价格", unlike the restaurant and hotel rows.
        if (it.isNotBlank()) "￥${scenicSpot.lowerPrice} 起" else "暂无价格"
    } ?: "暂无价格"

    // A non-null estimateTimeLb prefixes the price with a duration, so 2 and "￥50 起" give "2h ·
    // ￥50 起", and 2 with no price gives "2h · 暂无价格".
    val finalPriceText = if (scenicSpot.estimateTimeLb != null) {
        "${scenicSpot.estimateTimeLb}h · $priceText"
    } else {
        // Without an estimate, only the price text is shown.
        priceText
    }
    // 创建ReformatData对象
    val reformatData = ReformatData(
        star = "${scenicSpot.score}",
        imgUrl = "${scenicSpot.headPic}",
        title = "${scenicSpot.name}",
        description = scenicSpot.address ?: "暂无地址",
        time = if (!scenicSpot.businessStartTime.isNullOrBlank() && !scenicSpot.businessEndTime.isNullOrBlank()) {
            "${scenicSpot.businessStartTime} ~ ${scenicSpot.businessEndTime}"
        } else {
            ""
        },
        price = "$finalPriceText"
    )
    
    // The time is an empty string unless both the start and end times are non-blank, and ListItem
    // hides the clock row for blank time; "08:00" with a missing end time therefore shows no hours
    // at all.
    ListItem(data = reformatData, 
        onItemClick = onItemClick, 
        onJoinClick = onJoinClick)
}

/**
 * Renders any ReformatData as a card. The caller must supply display-ready strings, because this
 * composable only lays out the text and does not format or check it.
 */
@Composable
fun ListItem(data: ReformatData,
             confirmButtonStr: String = "加入行程",
             onItemClick: () -> Unit = {},
             onJoinClick: () -> Unit = {}) {
    // This light grey outlines the white card so it stays visible on a white background.
    val borderColor = Color(0xFFF6F6F6)

    // The card is fixed at 144dp tall, and the image and the text column fill that height; long
    // text is clipped by maxLines rather than growing the card.
    Card(modifier = Modifier
        .fillMaxWidth()
        .height(144.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(width = 1.dp, color = borderColor)
    ) {
        // The click handler is on the Row, so a tap anywhere in the card except the button calls
        // onItemClick; the Button handles its own tap and calls only onJoinClick.
        Row(modifier = Modifier
            .fillMaxSize()
            .clickable { onItemClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights 1 and 2 split the width one third to two thirds, so a 330dp card gives a
            // 110dp image and a 220dp text column.
            Box(modifier = Modifier.weight(1f)){
                // The same drawable serves as both placeholder and error image, so a slow load and
                // a failed load look the same; Crop fills the box without distortion.
                AsyncImage(
                    model = data.imgUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    placeholder = painterResource(R.drawable.bg_loadinig_failed),
                    error = painterResource(R.drawable.bg_loadinig_failed),
                    contentScale = ContentScale.Crop // 图片填充满容器并裁切溢出部分
                )

                /** 左上角评分标签 **/
                Row(modifier = Modifier
                    .offset(x = 8.dp, y = 8.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // The icon's 5dp end padding sits inside its 18dp size, so the star is drawn
                    // at 13dp with a gap before the score.
                    Image(painter = painterResource(id = R.drawable.ic_rate_yellow),
                        contentDescription = null,
                        modifier = Modifier
                            .size(18.dp)
                            .padding(end = 5.dp))
                    // The score string is shown exactly as given; no rounding or formatting
                    // happens here.
                    Text(text = data.star,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(harmonyOSFont))
                }
            }
            // SpaceBetween pins the title to the top and the price row to the bottom, and spreads
            // the address and time rows between them.
            Column(modifier = Modifier
                .weight(2f)
                .fillMaxHeight()
                .padding(10.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                /** 标题 **/
                Text(text = data.title,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 18.sp,
                    maxLines = 2)
                // The 2dp downward offset lines the 14dp icon up with the first line of the
                // 16sp-high address text.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_locate_2),
                        contentDescription = "地址",
                        modifier = Modifier
                            .size(14.dp)
                            .offset(y = 2.dp),
                        tint = Color(0xFF999999)
                    )
                    Text(
                        text = data.description,
                        color = Color(0xFF999999),
                        fontSize = 13.sp,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // The time row is left out entirely when time is blank, so the column then spaces
                // out three rows instead of four.
                if(data.time.isNotBlank()){
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_clock),
                            contentDescription = "时间",
                            modifier = Modifier
                                .size(14.dp)
                                .offset(y = 2.dp),
                            tint = Color(0xFF999999)
                        )
                        Text(
                            text = data.time,
                            color = Color(0xFF999999),
                            fontSize = 13.sp,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the price the leftover width, so the button keeps its
                    // natural size and a long price is cut with an ellipsis.
                    Text(
                        text = data.price,
                        modifier = Modifier.weight(1f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    // The label comes from confirmButtonStr, so callers can reuse this card with a
                    // different action name.
                    Button(onClick = onJoinClick) {
                        Text(
                            text = confirmButtonStr,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
        
    }
}

@Preview
@Composable
fun ListItemPreView() {
    // The long repeated title tests the two-line ellipsis, and the arguments are positional, so
    // they must follow the order of ReformatData's constructor.
    val data = ReformatData(
        "10",
        "https://ww2.sinaimg.cn/mw690/006dJslggy1hprv9922i0j31401hcnba.jpg",
        "乌伦古湖乌伦古湖乌伦古湖乌伦古湖乌伦古湖乌伦古湖乌伦古湖",
        "乌伦 洋水系最近的湖",
        "2h",
        "¥200")
    YingTuTravelTheme {
        // The preview relies on the default button label and the no-op callbacks.
        ListItem(data)
    }
}
