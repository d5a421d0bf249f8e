/*
 * Renders a flight summary card from plain strings and one ticket count, with a private preview
 * that feeds it sample values. FlightInfoCard wraps its content in ShadowCard, shows an airline
 * row, then a grey rounded block of four rows: English place names with the arrival method,
 * Chinese place names around an airplane image, departure, duration and arrival times, and finally
 * the remaining tickets, passengers and price. Most rows split the width into three equal weighted
 * slots, so the from-side, middle and to-side values line up vertically across rows.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

/**
 * Used only by the IDE preview tooling; it is private, so app code never calls it.
 */
@Preview
@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Sample data: remainTicket = 1 is drawn as "1" in red next to "剩余", and price is passed
        // preformatted because the card never formats numbers itself.
        FlightInfoCard(
            fromEN = "Wulumuqi",
            fromCN = "乌鲁木齐",  // 乌鲁木齐
            toEN = "Shanghai",
            toCN = "上海",
            fromTime = "08:00",
            toTime = "09:00",
            totalTime = "15h 21m",
            arrivalMethod = "直达",
            airline = "东方航空", // 东方航空
            remainTicket = 1,
            passenger = "1人",
            price = "￥10,007",
        )
    }
}

/**
 * 航班信息卡
 */
@Composable
fun FlightInfoCard(
    modifier: Modifier = Modifier,
    fromEN: String,
    fromCN: String,
    toEN: String,
    toCN: String,
    fromTime: String,
    toTime: String,
    totalTime: String,
    arrivalMethod: String,
    airline: String,
    remainTicket: Int,
    passenger: String,
    price: String,
) {
    // This is the empty Modifier, so each chain built from it starts fresh and no layout state is
    // shared between the children that use it.
    val commonModifier = Modifier
    // Grey regular 14sp text is the default look for secondary labels; place names and price
    // override it with black semi-bold.
    val textColor = Color(0xFF7D7D84)
    val textStyle = TextStyle(color = textColor, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    // The caller's modifier and 12.dp go to ShadowCard positionally, and the column below becomes
    // its content.
    ShadowCard(
        modifier,
        12.dp,
    ) {
        // spacedBy(16.dp) leaves a 16dp gap between the airline row and the grey details block.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {

            // airlines
            Row(
                commonModifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The airline name doubles as the image's content description for accessibility.
                Image(
                    painter = painterResource(id = R.drawable.eastern_airlines),
                    contentDescription = airline,
                    commonModifier
                        .size(18.dp)
                )

                // The explicit 13sp font size takes precedence over the 14sp in textStyle, while
                // the grey color still comes from the style.
                Text(
                    text = airline,
                    commonModifier.padding(start = 4.dp),
                    fontSize = 13.sp,
                    style = textStyle,
                )
            }

            // Background is applied before padding, so the grey rounded fill covers the 12dp inner
            // padding; swapping the order would leave the padding outside the fill.
            Column(
                Modifier
                    .background(
                        color = Color(0xFFF6F6F6),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(12.dp)
            ) {
                // 英文地名 和 到达方式
                Row(
                    commonModifier.fillMaxWidth(),
                ) {
                    // Each of the three texts has weight 1f in a full-width row, so each gets a
                    // third; start, center and end alignment keep them in the same columns as the
                    // rows below.
                    Text(
                        text = fromEN,
                        modifier = commonModifier.weight(1f),
                        style = textStyle,
                    )
                    Text(
                        text = arrivalMethod,
                        modifier = commonModifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = textStyle,
                    )
                    Text(
                        text = toEN,
                        modifier = commonModifier.weight(1f),
                        textAlign = TextAlign.End,
                        style = textStyle
                    )
                }

                // 中文地名
                Row(
                    commonModifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                ) {
                    // Chinese names use their own black 16sp semi-bold styling instead of
                    // textStyle to stand out as the primary labels.
                    Text(
                        text = fromCN,
                        commonModifier.weight(1f),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // The airplane image takes the middle third of this row, in the same column as
                    // the arrival method above and the total time below.
                    Image(
                        painter = painterResource(R.drawable.ic_airplane_path),
                        contentDescription = "飞机",
                        commonModifier.weight(1f)
                    )

                    Text(
                        text = toCN,
                        commonModifier.weight(1f),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End,
                    )
                }

                // 时间
                Row(commonModifier.fillMaxWidth()) {
                    Text(
                        text = fromTime,
                        modifier = commonModifier.weight(1f),
                        style = textStyle
                    )
                    // Duration text such as "15h 21m" is centered in the middle slot between the
                    // departure and arrival times.
                    Text(
                        text = totalTime,
                        modifier = commonModifier.weight(1f),
                        textAlign = TextAlign.Center,
                        style = textStyle
                    )
                    Text(
                        text = toTime,
                        modifier = commonModifier.weight(1f),
                        textAlign = TextAlign.End,
                        style = textStyle
                    )
                }

                // 剩余， 乘客和费用
                Row(commonModifier.fillMaxWidth()) {
                    // The left half holds the label and count with 4dp spacing, vertically
                    // centered because their font weights differ.
                    Row(
                        commonModifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(text = "剩余", style = textStyle)
                        Text(
                            text = remainTicket.toString(),
                            color = Color(0xFFED4649),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }

                    // Weight 1f gives this row the right half, and Arrangement.End pushes the
                    // passenger count and price to the card's right edge.
                    Row(
                        modifier = commonModifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // alignByBaseline on both texts lines them up on their text baseline
                        // despite the price's heavier weight and different color.
                        Text(
                            text = passenger,
                            modifier = Modifier.alignByBaseline(),
                            fontSize = 13.sp,
                            style = textStyle
                        )
                        Text(
                            text = price,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .alignByBaseline(),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color.Black
                        )
                    }
                }
            }


        }
    }
}
