/*
 * Renders one itinerary entry as a fixed-height card for a map view, with an image, three lines of
 * text and a button that opens the navigation screen. The entry's resourceType picks whether
 * hotelInfo, scenicSpotInfo or restaurantInfo supplies the name, middle line, address and image.
 * The texts live in remembered state that a LaunchedEffect fills, so the first frame shows empty
 * texts until the effect runs. The image is chosen directly during composition.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.utils.NavigationJumpUtils

@Composable
fun TravelDayItemForMap(travelDailyDetail: TravelDailyDetail) {
    val controller = LocalNavController.current
    val context = LocalContext.current
    // name, centerText and address start empty. They stay empty for any resourceType other than 1,
    // 2 or 3, because the when below has no else branch.
    var name by remember {
        mutableStateOf("")
    }
    var centerText by remember {
        mutableStateOf("")
    }
    var address by remember {
        mutableStateOf("")
    }
    // Keyed on travelDailyDetail, so the texts are filled again whenever the item is given a
    // different day detail while it stays in the composition.
    LaunchedEffect(travelDailyDetail) {
        when (travelDailyDetail.resourceType) {
            1 -> {
                name = travelDailyDetail.hotelInfo?.name ?: ""
                // If hotelInfo or its price is null, the elvis turns it into an empty string, so
                // the label ends right after the colon rather than showing "null".
                centerText = "均价范围:${travelDailyDetail.hotelInfo?.avgPrice ?: ""}"
                address = travelDailyDetail.hotelInfo?.address ?: ""
            }

            2 -> {
                name = travelDailyDetail.scenicSpotInfo?.name ?: ""
                // The start and end times are joined with "-". If scenicSpotInfo is null, the line
                // is the label followed by a lone "-".
                centerText =
                    "营业时间:${travelDailyDetail.scenicSpotInfo?.businessStartTime ?: ""}-${travelDailyDetail.scenicSpotInfo?.businessEndTime ?: ""}"
                address = travelDailyDetail.scenicSpotInfo?.address ?: ""
            }

            3 -> {
                name = travelDailyDetail.restaurantInfo?.name ?: ""
                // Uses the same price layout as the hotel branch, but takes its values from
                // restaurantInfo.
                centerText = "均价范围:${travelDailyDetail.restaurantInfo?.avgPrice ?: ""}"
                address = travelDailyDetail.restaurantInfo?.address ?: ""
            }
        }
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(136.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(6.dp)
        ) {
            // The placeholder and error painters use the same drawable, so an image that is still
            // loading looks the same as one that failed.
            val placeholder = painterResource(R.drawable.bg_loadinig_failed)
            val error = painterResource(R.drawable.bg_loadinig_failed)
            // The image comes from the info of the entry's resource type; without one, the model
            // becomes "" and the error painter is drawn.
            val headPic = when (travelDailyDetail.resourceType) {
                // Type 2 and any unknown type both fall through to scenicSpotInfo here, while the
                // texts stay empty for unknown types. For example, resourceType 4 shows a scenic
                // spot image next to blank text.
                1 -> travelDailyDetail.hotelInfo?.headPic
                3 -> travelDailyDetail.restaurantInfo?.headPic
                else -> travelDailyDetail.scenicSpotInfo?.headPic
            } ?: ""
            AsyncImage(
                model = headPic,
                contentDescription = null,
                modifier = Modifier
                    .size(112.dp)
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = placeholder,
                error = error,
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives this column all the row width left of the image. SpaceBetween
            // spreads its four children over the full inner height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // The name has no maxLines limit, so a long name can wrap and push the lines below
                // it down inside the fixed card height.
                Text(text = name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // maxLines = 1 cuts long hours, prices or addresses down to a single line.
                Text(text = centerText, fontSize = 14.sp, maxLines = 1)
                Text(text = "地址：${address}", fontSize = 14.sp, maxLines = 1)

                // The whole travelDailyDetail is passed on rather than the derived texts, so the
                // navigation screen works from the raw entry, using the controller and context
                // captured during composition.
                Button(
                    onClick = {
                        //跳转到导航页面
                        NavigationJumpUtils.navigateToNavigationScreen(
                            controller,
                            context,
                            travelDailyDetail
                        )
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black
                    )
                ) {
                    Text("开始导航")
                }
            }
        }
    }
}
