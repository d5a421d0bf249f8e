/*
 * Builds an invite dialog that places caller-supplied info content above a row of four share
 * items, all inside MyDialog, with a cancel row passed as its bottom slot. Every action is handed
 * back through callbacks: each share item and the cancel row call their own lambda, and dismissal
 * is forwarded to onDismissRequest. The composable keeps no state of its own, and a preview
 * renders it with placeholder text.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talnerex.travel.R

/**
 * Only onDismissRequest and infoContent are required; each click callback defaults to a no-op, so
 * share targets the caller leaves unset still render but do nothing when tapped.
 */
@Composable
fun InviteBottomDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    infoContent: @Composable () -> Unit,
    onWechatClick: () -> Unit = {},
    onWechatTimeLineClick: () -> Unit = {},
    onQQClick: () -> Unit = {},
    onQZoneClick: () -> Unit = {},
    onCancelClick: () -> Unit = {}
) {
    // The cancel row is clickable across the full width and calls only onCancelClick, not
    // onDismissRequest, so any link between cancelling and dismissing is left to the caller's
    // lambdas.
    MyDialog(
        title = "邀请好友共同编辑",
        onDismissRequest = { onDismissRequest() },
        bottom = {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onCancelClick.invoke() },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                Text("取消")
            }
        }
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The 10.dp bottom padding keeps the caller's info content apart from the share row
            // beneath it.
            Box(
                modifier = Modifier.wrapContentHeight().padding(bottom = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                infoContent()
            }
            // SpaceAround gives the four items equal spacing, with half-size gaps at the row's two
            // ends.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceAround,
            ) {
            ShareItem(
                    resId = R.drawable.ic_share_wechat,
                    text = "微信好友",
                    cb = { onWechatClick() },
                )
                ShareItem(
                    resId = R.drawable.ic_share_wechat_timeline,
                    text = "微信朋友圈",
                    cb = { onWechatTimeLineClick() },
                )

                ShareItem(
                    resId = R.drawable.ic_share_qq_friend,
                    text = "QQ好友",
                    cb = { onQQClick() },
                )
                ShareItem(
                    resId = R.drawable.ic_share_qq_zone,
                    text = "QQ空间",
                    cb = { onQZoneClick() },
                )
            }
        }
    }
}

@com.talnerex.travel.ui.annotation.ThemePreviews
@Composable
fun InviteBottomDialogPreview() {


    // Only the required arguments are passed, so every share and cancel tap in the preview falls
    // back to the default no-op.
    InviteBottomDialog(
        onDismissRequest = {},
        infoContent = {
            Text(text = "info")
        },
    )
}
