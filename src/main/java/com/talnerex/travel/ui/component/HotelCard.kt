/*
 * Lays out one hotel as a row: an 80dp cropped image on the left and, in a weighted column, the
 * name, score, address and a price line with a booking button. There are two click targets. The
 * whole card runs clickHotel only when enableClick is true. The booking button's handler is built
 * by HotelCardBookClick from onBookClick and the hotel, and enableClick does not disable it.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel

/**
 * 酒店卡片：图片、名称、评分、地址、价格和"预订"按钮。选中时加黑色边框；
 * enableClick 为 false 时点击卡片无效。
 */
@Composable
fun HotelCard(
    modifier: Modifier = Modifier,
    hotel: Hotel,
    isSelected: Boolean = false,
    enableClick: Boolean = true,
    showPriceUnit: Boolean = false,
    clickHotel: () -> Unit = HotelCardNoClick,
    onBookClick: (Hotel) -> Unit = HotelCardNoBooking,
) {
    // clip comes before background and border so both follow the 16dp corners, and clickable comes
    // before padding so taps on the padding also count.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) Color(0xFF323232) else Color(0xFFEEEEEE),
                shape = RoundedCornerShape(16.dp)
            )
            .clickable(enabled = enableClick, onClick = clickHotel)
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One drawable serves as both placeholder and error, so a failed load looks the same as
        // one still loading.
        AsyncImage(
            model = hotel.headPic,
            contentDescription = hotel.name,
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.bg_loadinig_failed),
            error = painterResource(R.drawable.bg_loadinig_failed),
        )
        // weight(1f) gives the text column all the width left after the image and the 10dp gap.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Long names are cut to one line with an ellipsis so they do not push the address and
            // price lines down.
            Text(
                text = hotel.name ?: "",
                fontSize = 15.sp,
                fontWeight = FontWeight.W600,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null score shows "- 分", and a score of 4.5 shows "4.5 分".
            Text(text = "${hotel.score ?: "-"} 分", fontSize = 12.sp, color = Color(0xFF7D7D84))
            Text(
                text = hotel.address ?: "",
                fontSize = 12.sp,
                color = Color(0xFF9E9E9E),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The price falls back from lowerPrice to avgPrice to "-". With lowerPrice 299 and
                // showPriceUnit true it reads "￥299 起/晚".
                Text(
                    text = "￥${hotel.lowerPrice ?: hotel.avgPrice ?: "-"}" + if (showPriceUnit) " 起/晚" else "",
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFFFF5857),
                )
                // The button sits inside the clickable card, so its own clickable takes the tap
                // and the card's clickHotel does not run for it.
                Box(
                    modifier = Modifier
                        .width(56.dp)
                        .height(28.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFF323232))
                        .clickable(onClick = HotelCardBookClick(onBookClick, hotel)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "预订", fontSize = 13.sp, color = Color.White)
                }
            }
        }
    }
}
