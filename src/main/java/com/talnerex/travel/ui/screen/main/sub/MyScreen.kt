/*
 * Renders the profile tab from UserManager's login and user flows plus four counters held in local
 * remembered state. Whenever the login state changes, the effect refetches fans, likes,
 * collections and unread messages for the current user, and leaves the counters untouched when
 * logged out. The header, counts row and message badge switch on isLogin, and every entry except
 * version info is routed through loginCheck.
 */
package com.talnerex.travel.ui.screen.main.sub

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.talnerex.travel.R
import com.talnerex.travel.data.repository.CollectionRepo
import com.talnerex.travel.data.repository.LikeRepo
import com.talnerex.travel.data.repository.MessageRepo
import com.talnerex.travel.data.repository.RelationRepo
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.router.NavigateAccountSecurity
import com.talnerex.travel.router.NavigateCollectTripList
import com.talnerex.travel.router.NavigateContactUs
import com.talnerex.travel.router.NavigateEditProfile
import com.talnerex.travel.router.NavigateMessage
import com.talnerex.travel.router.NavigateVersionInfo
import com.talnerex.travel.utils.loginCheck

/**
 * 我的：头像、名字、粉丝/获赞/被收藏数，消息（未读数）与各子页面入口；未登录时显示登录入口。
 */
@Composable
fun MyScreen() {
    val navController = LocalNavController.current
    val isLogin by UserManager.isLoginStateFlow.collectAsState()
    val user by UserManager.userFlow.collectAsState()
    // These counters live only in this composition, start at 0 and are overwritten by the effect.
    // They are not reset on logout, but the counts row is hidden and the badge zeroed then.
    val fansCount = remember { mutableIntStateOf(0) }
    val likeCount = remember { mutableIntStateOf(0) }
    val collectionCount = remember { mutableIntStateOf(0) }
    val unreadCount = remember { mutableIntStateOf(0) }

    // Keyed on isLogin, the effect is cancelled and restarted on each login or logout, so a fetch
    // still running at logout is stopped.
    LaunchedEffect(isLogin) {
        UserManager.getToken()
        val uid = UserManager.getUser()?.uid
        // Nothing is fetched when logged out or when the stored user or its uid is null.
        if (!isLogin || uid == null) return@LaunchedEffect
        // The requests run one after another in this order. Whenever dataOrNull returns null, that
        // counter alone is set to 0.
        fansCount.intValue = RelationRepo.getFansCount(uid).dataOrNull() ?: 0
        // Likes and collections need a Long id. A uid that doesn't parse as one skips both
        // requests and leaves those two counters at their earlier values.
        uid.toLongOrNull()?.let {
            likeCount.intValue = LikeRepo.queryUserTotalLikeCount(it).dataOrNull() ?: 0
            collectionCount.intValue = CollectionRepo.queryUserTotalCollectionCount(it).dataOrNull() ?: 0
        }
        unreadCount.intValue = MessageRepo.unreadMessageCount().dataOrNull() ?: 0
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While logged out the model is null, so no portrait is requested.
            AsyncImage(
                model = if (isLogin) user?.portrait else null,
                contentDescription = "portrait",
                placeholder = painterResource(R.drawable.bg_loadinig_failed),
                error = painterResource(R.drawable.bg_loadinig_failed),
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
            )
            Spacer(Modifier.width(16.dp))
            if (isLogin) {
                Column(Modifier.clickable(onClick = NavigateEditProfile(navController))) {
                    Text(user?.name ?: "", fontSize = 20.sp, fontWeight = FontWeight.W600)
                    Text("编辑资料", fontSize = 13.sp, color = Color(0xFF9E9E9E))
                }
            } else {
                // Once the isLogin flow emits true, the effect above fetches the counts.
                Button(onClick = TravelScreenLoginNavigation(navController)) { Text("登录") }
            }
        }
        if (isLogin) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
                MyCount("粉丝", fansCount.intValue)
                MyCount("获赞", likeCount.intValue)
                MyCount("被收藏", collectionCount.intValue)
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFF6F6F6))
        ) {
            // The badge is forced to 0 while logged out, so a count kept from an earlier session
            // never shows. Version info is the only entry not passed through loginCheck.
            MyEntry("消息", if (isLogin) unreadCount.intValue else 0) { loginCheck(NavigateMessage(navController)) }
            MyEntry("我的收藏") { loginCheck(NavigateCollectTripList(navController)) }
            MyEntry("账号与安全") { loginCheck(NavigateAccountSecurity(navController)) }
            MyEntry("联系我们") { loginCheck(NavigateContactUs(navController)) }
            MyEntry("版本信息", onClick = NavigateVersionInfo(navController))
        }
    }
}

@Composable
private fun MyCount(title: String, count: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$count", fontSize = 18.sp, fontWeight = FontWeight.W600)
        Text(title, fontSize = 13.sp, color = Color(0xFF9E9E9E))
    }
}

/**
 * badge defaults to 0, and the Badge is drawn only for positive counts, so entries without a count
 * show just the title.
 */
@Composable
private fun MyEntry(title: String, badge: Int = 0, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.W500)
        if (badge > 0) Badge { Text("$badge") }
    }
}
