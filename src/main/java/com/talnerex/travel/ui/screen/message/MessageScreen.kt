/*
 * Runs the message centre from MessageViewModel's message list and refresh flag. The list is
 * refreshed on entry, on pull-to-refresh and on each true signal from MessageNotifyRefresh, and
 * the next page loads when the last row becomes visible. Tapping an unread row marks it read by
 * index and id, and the badged icon in the top bar marks all as read.
 */
package com.talnerex.travel.ui.screen.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.main.sub.MessageNotifyRefresh
import com.talnerex.travel.ui.screen.message.viewmodel.MessageViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * 消息中心：分页列表，下拉刷新，滑到底加载更多，点击单条已读，右上角全部已读并显示未读数；
 * 极光推送到达时刷新。
 */
@Composable
fun MessageScreen() {
    val navController = LocalNavController.current
    val viewModel: MessageViewModel = viewModel()
    val messageList by viewModel.messageList.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Counted from the loaded pages only: with 20 loaded messages of which 3 have status 0, the
    // badge reads 3.
    val unreadCount = messageList.count { it.status == 0 }
    val listState = rememberLazyListState()

    LaunchedEffect(Unit) {
        viewModel.refreshMessageList()
    }
    LaunchedEffect(Unit) {
        // Since the signal flow replays nothing, only signals sent while this screen is composed
        // trigger a refresh, and a false value is ignored.
        MessageNotifyRefresh.refreshAction.collect { if (it) viewModel.refreshMessageList() }
    }
    // 滑到最后一条时加载下一页
    LaunchedEffect(listState) {
        // True when the last visible index equals the final item index: with 20 rows loaded,
        // seeing row 19 gives 19 == 20 − 1.
        snapshotFlow {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            last != null && last == listState.layoutInfo.totalItemsCount - 1
        }.distinctUntilChanged().filter { it }.collect {
            // The placeholder item counts as one row, so an empty list would report index 0 == 1 −
            // 1 as the bottom. The isNotEmpty check stops that from loading, and the isRefreshing
            // check keeps load-more out of a refresh in progress.
            if (!viewModel.isRefreshing.value && viewModel.messageList.value.isNotEmpty()) {
                viewModel.loadMoreMessageList()
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // TopBar's trailing lambda handles back by popping the back stack.
        TopBar(title = "消息", actions = {
            BadgedBox(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable { viewModel.readAllMessage() },
                badge = { if (unreadCount > 0) Badge { Text("$unreadCount") } },
                content = ComposableSingletonsMessageScreenKt.messageIcon
            )
        }) {
            navController.popBackStack()
        }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { viewModel.refreshMessageList() },
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                itemsIndexed(messageList) { index, message ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFFF6F6F6))
                            .clickable {
                                // Only unread rows send a read request, passing the list position
                                // together with the message id.
                                if (message.status == 0) viewModel.readMessageById(index, message.msgId ?: "")
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(message.msg ?: "", fontSize = 15.sp, fontWeight = FontWeight.W500)
                            Text(message.createTime ?: "", fontSize = 12.sp, color = Color(0xFF9E9E9E))
                        }
                        // The red dot shows only for rows whose status is 0.
                        if (message.status == 0) {
                            Box(Modifier.size(8.dp).clip(CircleShape).background(Color.Red))
                        }
                    }
                }
                // With no messages, one placeholder item is shown: the loading item while
                // refreshing, otherwise the empty item.
                if (messageList.isEmpty()) {
                    item(content = if (isRefreshing) ComposableSingletonsMessageScreenKt.loadingItem else ComposableSingletonsMessageScreenKt.emptyItem)
                }
            }
        }
    }
}
