/*
 * Shows an "add plan" row whose plus button opens a pop-up menu of two or three add actions, with
 * a reusable pill-shaped menu row and a preview. The caller owns whether the menu is open through
 * showAddPanelMenu. TravelAddPlanCard turns that flag into two local flags so the popup and its
 * items appear and disappear in a staggered order. Every item click and every dismissal is sent
 * back through onClick, so the caller has to flip showAddPanelMenu for the menu to actually open
 * or close.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.talnerex.travel.R
import com.talnerex.travel.extension.dp2Px
import kotlinx.coroutines.delay

@Composable
fun TravelAddPlanCard(
    showAddPanelMenu: Boolean,
    horizontalPadding: Dp = 16.dp,
    modifier: Modifier = Modifier,
    showHotel: Boolean = true,
    onAddSceneClick: () -> Unit = {},
    onAddRestaurantClick: () -> Unit = {},
    onAddHotelClick: () -> Unit = {},
    triggerContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // True while the Popup is in the composition; it is set before the items on open and cleared
    // after them on close.
    val addPanelMenu = remember { mutableStateOf(false) }
    // Drives the items' AnimatedVisibility, so it is set only after the popup exists and cleared
    // before the popup is removed.
    val addPanelMenuItem = remember { mutableStateOf(false) }
    // Restarting on a new key cancels any coroutine still in its delay. If the flag goes false and
    // then true again within 200 ms, the close is cut off after hiding the items but while the
    // popup is still up. The new run then sees true with addPanelMenu still set, calls onClick and
    // returns, leaving the items hidden.
    LaunchedEffect(showAddPanelMenu) {
        if (showAddPanelMenu && addPanelMenu.value) {
            onClick()
            return@LaunchedEffect
        }
        if (!showAddPanelMenu) {
            addPanelMenuItem.value = false
            // Opening sets addPanelMenu at 0 ms and the items at 200 ms. Closing hides the items
            // at 0 ms and drops the popup at 200 ms.
            delay(200)
            addPanelMenu.value = false
        } else {
            addPanelMenu.value = true
            delay(200)
            addPanelMenuItem.value = true
        }
    }
    // horizontalPadding pads this outer box, while the caller's modifier goes to the Row below,
    // not to this box.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
        if (addPanelMenu.value) {
            // The popup is lifted by 180 when the hotel item is shown and by 120 otherwise, with
            // the value passed through dp2Px.
            Popup(offset = IntOffset(0, -(if (showHotel) 180 else 120).dp2Px()), onDismissRequest = {
                onClick()
            }) {
                Column(
                    modifier = Modifier.wrapContentHeight().padding(start = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The enter tweens grow as 300, 320 and 340 ms down the list, while the exit
                    // tweens shrink as 600, 550 and 500 ms, so the first item arrives first and
                    // leaves last.
                    AnimatedVisibility(
                        visible = addPanelMenuItem.value,
                        enter = slideInHorizontally(animationSpec = tween(300)),
                        exit = slideOutHorizontally(animationSpec = tween(600)) + fadeOut()
                    ) {
                        AddPanelMenuItem(
                            title = "景点",
                            painter = painterResource(R.drawable.ic_spot),
                            color = Color(0xff83bc88),
                            onClick = {
                                onAddSceneClick()
                                onClick()
                            },
                        )
                    }
                    AnimatedVisibility(
                        visible = addPanelMenuItem.value,
                        enter = slideInHorizontally(animationSpec = tween(320)),
                        exit = slideOutHorizontally(animationSpec = tween(550)) + fadeOut()
                    ) {
                        AddPanelMenuItem(
                            title = "餐饮",
                            painter = painterResource(R.drawable.ic_food),
                            iconSize = 15.dp,
                            color = Color(0xffe6a65c),
                            onClick = {
                                onAddRestaurantClick()
                                onClick()
                            },
                        )
                    }
                    AnimatedVisibility(
                        visible = addPanelMenuItem.value && showHotel,
                        enter = slideInHorizontally(animationSpec = tween(340)),
                        exit = slideOutHorizontally(animationSpec = tween(500)) + fadeOut()
                    ) {
                        AddPanelMenuItem(
                            title = "住宿",
                            painter = painterResource(R.drawable.ic_hotel),
                            color = Color(0xff6fa5d6),
                            onClick = {
                                onAddHotelClick()
                                onClick()
                            }
                        )
                    }
                }
            }
        }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = Color.White
                )
                .padding(horizontal = 4.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = Color(0xfff6f6f6))
                    .clickable {
                        // Only this 48 dp square is clickable; the label text beside it does not
                        // react to taps.
                        onClick()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_plus),
                    modifier = Modifier
                        .size(18.dp),
                    tint = Color(0xff7d7d84),
                    contentDescription = "添加规划",
                )
            }
            Text(
                text = "添加规划",
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
            )
        }
    }
}

@Composable
fun AddPanelMenuItem(
    title: String,
    painter: Painter,
    iconSize: Dp = 22.dp,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // clickable comes before both paddings, so the whole padded pill reacts to taps. The extra 80
    // dp end padding widens the pill past its label.
    Row(
        modifier = modifier
            .shadow(
                elevation = 4.dp,
                shape = CircleShape,
                ambientColor = Color.Black.copy(alpha = 0.4f),
                spotColor = Color.Black.copy(alpha = 0.4f)
            )
            .background(
                color = Color.White,
                shape = CircleShape,
            )
            .clickable {
                onClick()
            }
            .padding(8.dp)
            .padding(end = 80.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 36 dp coloured circle holds the white icon, whose size defaults to 22 dp; the second
        // menu item passes 15 dp.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(color = color),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painter,
                modifier = Modifier
                    .size(iconSize),
                tint = Color.White,
                contentDescription = title,
            )
        }
        Text(
            text = title,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
        )
    }
}

@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // Passes showAddPanelMenu as true with every other argument left at its default, so the
        // hotel item is included and the callbacks do nothing.
        TravelAddPlanCard(true)
    }
}
