/*
 * Builds a share sheet in Compose: ShareBottomDialog hands a title, a cancel row and a content
 * column to MyDialog, and each tap target forwards to one of the caller's callbacks. The content
 * shows an optional long-image export banner above one row of four ShareItem targets, each an icon
 * over a label. No state is held here; whether the banner shows and what every tap does are
 * supplied by the caller as parameters.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnerex.travel.R

/**
 * Turns the banner on and passes no-op actions, so both content sections render in the preview.
 */
@Preview
@Composable
fun TestPreview() {
    ShareBottomDialog(onDismissRequest = {}, showLongImageExport = true)
}

/**
 * Every action callback except onDismissRequest defaults to an empty lambda, so a target the
 * caller does not wire up still renders but does nothing when tapped. Tapping the cancel row calls
 * only onCancelClick and does not call onDismissRequest.
 */
@Composable
fun ShareBottomDialog(modifier: Modifier = Modifier,
                      onDismissRequest: () -> Unit,
                      showLongImageExport: Boolean = false,
                      onLongImageExportClick: () -> Unit = {},
                      onWechatClick: () -> Unit = {},
                      onWechatTimeLineClick: () -> Unit = {},
                      onQQClick: () -> Unit = {},
                      onQZoneClick: () -> Unit = {},
                      onCancelClick: () -> Unit = {}
                    ) {
    MyDialog(
        title = "发送到",
        bottom = {
            // No ripple on the cancel row
            Row(Modifier.fillMaxWidth().clickable(interactionSource = null, indication = null) { onCancelClick() }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                Text("取消")
            }
        },
        onDismissRequest = { onDismissRequest() },
        content = {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (showLongImageExport) {
                    // Modifier order matters here: clip then background paints the pale yellow
                    // pill, the first padding leaves a 20dp gap below it outside the pill, and
                    // clickable comes after the inner 10dp padding, so the tap area is only the
                    // region inside that padding.
                    Row(
                        modifier = Modifier
                            .padding(bottom = 20.dp)
                            .fillMaxWidth()
                            .clip(CircleShape)
                            .background(Color(0xFFFBF2C9))
                            .padding(10.dp)
                            .clickable { onLongImageExportClick() },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painterResource(id = R.drawable.ic_date_dark),
                            contentDescription = "长图分享"
                        )
                        Spacer(Modifier.width(10.dp))
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(text = "长图分享", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            Text(text = "行程导出长图", fontSize = 14.sp)
                        }
                    }
                }

                // SpaceAround gives each of the four items equal space on both sides, so they
                // spread across the full width whatever their label lengths.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    ShareItem(R.drawable.ic_share_wechat, "微信好友") { onWechatClick() }
                    ShareItem(R.drawable.ic_share_wechat_timeline, "微信朋友圈") { onWechatTimeLineClick() }
                    ShareItem(R.drawable.ic_share_qq_friend, "QQ好友") { onQQClick() }
                    ShareItem(R.drawable.ic_share_qq_zone, "QQ空间") { onQZoneClick() }
                }
            }
        }
    )
}

/**
 * The label doubles as the icon's content description, so accessibility services read the same
 * text that is shown. The whole column, icon and label together, is a single tap target that calls
 * cb.
 */
@Composable
fun ShareItem(resId: Int, text: String, cb: () -> Unit) {
    // No ripple on the share item
    Column(modifier = Modifier.clickable(interactionSource = null, indication = null) { cb() }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The fixed 30dp size makes every icon the same size regardless of each drawable's own
        // dimensions.
        Image(
            painterResource(id = resId),
            contentDescription = text,
            modifier = Modifier.size(30.dp)
        )
        Text(text = text, fontSize = 12.sp)
    }
}
