/*
 * Shows a Compose dialog for one travel itinerary node and, for hotels, lets the user save a
 * bundled QR image to the device gallery. TravelNodeLocationDialog takes every displayed field
 * from the info object that detail.resourceType selects. It puts a navigate button and an optional
 * join button into MyDialog's bottom slot, and lays out score, photo, hours, address, contact and
 * introduction in a scrolling body. Clicks go to the caller's callbacks through the action
 * wrappers, and the only state the dialog keeps is its scroll position. saveImageToGallery writes
 * a drawable resource into MediaStore and then runs its callback.
 */
package com.talnerex.travel.ui.component

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Hotel
import com.talnerex.travel.data.model.TravelDailyDetail

/**
 * The opt-in is needed for FlowRow, which is still experimental in the Compose layout library.
 * Callers must supply onNavigationClick, onRestaurantOrSpotJoinToTravel and onDismissRequest,
 * while the hotel callbacks default to no-ops. isHotelJoinToTravel changes only the look of the
 * hotel join button, not whether it can be clicked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TravelNodeLocationDialog(
    detail: TravelDailyDetail = TravelDailyDetail(),
    modifier: Modifier = Modifier,
    showAddToTravelBtn: Boolean = true,
    isHotelJoinToTravel: Boolean = false,
    onNavigationClick: (detail: TravelDailyDetail) -> Unit,
    onHotelJoinToTravel: (detail: TravelDailyDetail) -> Unit = { },
    onRestaurantOrSpotJoinToTravel: (detail: TravelDailyDetail) -> Unit,
    onHotelBookClick: (detail: TravelDailyDetail) -> Unit = { },
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // resourceType: 1 = hotel, 2 = scenic spot, otherwise restaurant
    val title = when (detail.resourceType) {
        1 -> detail.hotelInfo?.name
        2 -> detail.scenicSpotInfo?.name
        else -> detail.restaurantInfo?.name
    }?: "未知节点"
    // The half-alpha colour is applied only to the hotel join button, marking a hotel that has
    // already been requested for the trip.
    val buttonColor = if (isHotelJoinToTravel) MaterialTheme.colorScheme.primary.copy(alpha = 0.5f) else MaterialTheme.colorScheme.primary
    MyDialog(
        modifier = modifier,
        title = title,
        onDismissRequest = onDismissRequest,
        bottom = {
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                // Clip comes before background and clickable, so both the black fill and the
                // ripple follow the circular pill shape.
                Row (
                    modifier = Modifier
                        .clip(CircleShape)
                        .height(42.dp)
                        .background(Color.Black)
                        .clickable(
                            onClick = NavigationClickAction(onNavigationClick, detail)
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_circle_navigation),
                        contentDescription = "导航",
                        modifier = Modifier
                            .size(20.dp)
                            .padding(top = 1.dp),
                        tint = Color.White
                    )
                    Text(
                        "到这里去",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500,
                        color = Color.White
                    )
                }
                // When showAddToTravelBtn is false, SpaceBetween leaves the navigate button alone
                // at the start of the row.
                if (showAddToTravelBtn) {
                    Row (
                        modifier = Modifier
                            .clip(CircleShape)
                            .height(42.dp)
                            .background(if (detail.resourceType == 1) buttonColor else Color.Black)
                            .clickable(
                                onClick = if (detail.resourceType == 1) {
                                    HotelJoinAction(onHotelJoinToTravel, detail)
                                } else {
                                    RestaurantOrSpotJoinAction(onRestaurantOrSpotJoinToTravel, detail)
                                },
                            )
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // The pending label appears only when both conditions hold. A restaurant
                        // with isHotelJoinToTravel set to true still shows the normal join label.
                        Text(
                            if (detail.resourceType == 1 && isHotelJoinToTravel) "待加入" else "加入行程",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W500,
                            color = Color.White
                        )
                    }
                }
            }
        }
    ){
        // The 400dp cap plus verticalScroll keeps long introductions inside the dialog; content
        // taller than the cap scrolls instead of growing the dialog.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // FlowRow lets the score and price pieces wrap onto a second line with 8dp gaps when
            // the dialog is narrow.
            FlowRow (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ){
                TravelNodeScoreAndPrice(
                    travelNodeItem = detail
                )
            }
            // The URL may be null when the matching info object is missing, and AsyncImage then
            // does not load anything from the network.
            val headImgUrl = when (detail.resourceType) {
                1 -> detail.hotelInfo?.headPic
                2 -> detail.scenicSpotInfo?.headPic
                else -> detail.restaurantInfo?.headPic
            }
            // Placeholder and error use the same drawable, so a loading image and a failed one
            // look alike. At a 1.75 ratio, a 350dp-wide image is 200dp tall and is cropped to fill
            // that box.
            AsyncImage(
                model = headImgUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.75f)
                    .clip(RoundedCornerShape(12.dp)),
                contentDescription = "行程节点图片",
                placeholder = painterResource(R.drawable.bg_loadinig_failed),
                error = painterResource(R.drawable.bg_loadinig_failed),
                contentScale = ContentScale.Crop
            )
            Column (
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 游玩时间
                val businessHours = when (detail.resourceType) {
                    // Hotels show the planned stay times from travelPlanDetail rather than opening
                    // hours. Each end falls back on its own, so a known start and a missing end
                    // gives the start time, a dash, and the unknown-time text.
                    1 -> {
                        val startTime = detail.travelPlanDetail?.startTime ?: "未知时间"
                        val endTime = detail.travelPlanDetail?.endTime ?: "未知时间"
                        "$startTime - $endTime"
                    }
                    // takeIf turns a blank hours string into null, so an empty value from the
                    // server also shows the fallback text.
                    2 -> detail.scenicSpotInfo?.businessHours?.takeIf { it.isNotBlank() } ?: "未知时间"
                    else -> detail.restaurantInfo?.businessHours?.takeIf { it.isNotBlank() } ?: "未知时间"
                }
                Row (
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_clock),
                        contentDescription = "游玩时间",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Black
                    )
                    Text(businessHours, fontSize = 15.sp, color = Color.Black, fontWeight = FontWeight.W600)
                }
                // 地址
                val address = when (detail.resourceType) {
                    1 -> detail.hotelInfo?.address
                    2 -> detail.scenicSpotInfo?.address
                    else -> detail.restaurantInfo?.address
                }
                Row (
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_locate_2),
                        contentDescription = "地址",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Black
                    )
                    // Blank and null addresses both show the no-address text.
                    Text(address?.takeIf { it.isNotBlank() } ?: "暂无地址", fontSize = 15.sp, color = Color.Black, fontWeight = FontWeight.W600)
                }
                // 联系方式
                val contact = when (detail.resourceType) {
                    1 -> detail.hotelInfo?.contact
                    2 -> detail.scenicSpotInfo?.contact
                    else -> detail.restaurantInfo?.contact
                }
                Row (
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        painter = painterResource(R.drawable.ic_tel),
                        contentDescription = "联系方式",
                        modifier = Modifier.size(24.dp),
                        tint = Color.Black
                    )
                    // The contact is shown only as text and is not tappable.
                    Text(contact?.takeIf { it.isNotBlank() } ?: "暂无联系方式", fontSize = 15.sp, color = Color.Black, fontWeight = FontWeight.W600)
                }
            }
            // 简介
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFFF6F6F6), RoundedCornerShape(12.dp))
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The introduction follows the same type dispatch as the title and image.
                val information = when (detail.resourceType) {
                    1 -> detail.hotelInfo?.information
                    2 -> detail.scenicSpotInfo?.information
                    else -> detail.restaurantInfo?.information
                }
                // The fallback is used whether the info object is missing or its introduction is
                // blank.
                Text(information?.takeIf { it.isNotBlank() } ?: "暂无简介", fontSize = 15.sp, color = Color.Black, fontWeight = FontWeight.W400)
            }
            // The QR section is shown only for hotel nodes; scenic spots and restaurants skip it
            // entirely.
            if (detail.resourceType == 1) {
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        "联系微信，获取酒店最低价",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W600,
                        color = Color.Black
                    )
                    Column (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ){
                        Image(
                            painter = painterResource(R.drawable.qrcode_book_hotel),
                            contentDescription = "二维码",
                            modifier = Modifier
                                .size(200.dp)
                                // Asks for the storage permission, saves, then toasts "已保存到相册".
                                .clickable(onClick = travelNodeSaveImageAction(context))
                        )
                        Text(
                            "点击二维码保存到相册，用微信打开并识别二维码可添加公众号",
                            fontSize = 12.sp,
                            color = Color(0xFF9E9E9E)
                        )
                    }
                }
            }
            // Bottom spacing keeps the last item clear of the scroll edge when the body is
            // scrolled to its end.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * Decodes the resource fresh on each call, so a large image costs a full bitmap allocation every
 * time the QR image is saved.
 */
fun saveImageToGallery(context: Context, resourceId: Int, successCallback: () -> Unit) {
    val bitmap = BitmapFactory.decodeResource(context.resources, resourceId)
    // From Android Q onward the primary external volume is named explicitly. Older versions use
    // the legacy external content URI.
    val collection = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val contentValues = ContentValues().apply {
        // The name is built from the current time in milliseconds, so repeated saves create
        // separate gallery entries instead of overwriting one.
        put(MediaStore.Images.Media.DISPLAY_NAME, "image_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // IS_PENDING set to 1 hides the new row from other apps until the bytes are written
            // and the flag is cleared below.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
    }
    // If insert returns null, nothing is written and successCallback is not called.
    val uri = context.contentResolver.insert(collection, contentValues)
    uri?.let {
        // use closes the stream even if compress throws. A JPEG quality of 100 matches the
        // declared MIME type and .jpg name.
        context.contentResolver.openOutputStream(it)?.use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The values are cleared so the update rewrites only IS_PENDING and does not resend
            // the name and MIME type.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(it, contentValues, null, null)
        }
        // The callback runs whenever insert returned a URI.
        successCallback()
    }
}

@Composable
@Preview
private fun Preview() {
    Column {
        val hotel = Hotel(
            id = 123
        )
        TravelNodeLocationDialog(
            detail = TravelDailyDetail(
                hotelInfo = hotel,
                resourceType = 1
            ),
            onDismissRequest = { },
            onNavigationClick = {},
            onRestaurantOrSpotJoinToTravel = {}
        )
    }
}
