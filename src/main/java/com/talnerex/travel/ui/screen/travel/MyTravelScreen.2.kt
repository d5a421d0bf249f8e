package com.talnerex.travel.ui.screen.travel

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.model.RegionIntroduction
import com.talnerex.travel.data.model.TravelDailyDetail
import com.talnerex.travel.data.model.TravelDailyDetailInfo
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.model.User
import com.talnerex.travel.wxapi.WeChatShareUtils
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Readers and writers for the screen's remembered state
private fun readDp(s: MutableState<Dp>): Dp = s.value
/**
 * Writing through the state object triggers recomposition of readers.
 */
private fun writeDp(s: MutableState<Dp>, v: Dp) { s.value = v }

private fun readDouble(s: MutableDoubleState): Double = s.doubleValue
private fun readIntState(s: MutableIntState): Int = s.intValue
private fun readNullableFlag(s: MutableState<Boolean?>): Boolean? = s.value
private fun readUser(s: MutableState<User?>): User? = s.value
private fun readDailyDetailInfo(s: MutableState<TravelDailyDetailInfo?>): TravelDailyDetailInfo? = s.value
private fun readFlag(s: MutableState<Boolean>): Boolean = s.value
private fun setFlag(s: MutableState<Boolean>, v: Boolean) { s.value = v }
private fun readDailyDetail(s: MutableState<TravelDailyDetail?>): TravelDailyDetail? = s.value
private fun readLong(s: MutableState<Long?>): Long? = s.value
private fun readComment(s: MutableState<Comment?>): Comment? = s.value

private fun readRegionIntroduction(s: MutableState<RegionIntroduction?>): RegionIntroduction? = s.value
private fun readTravelPlanDetail(s: MutableState<TravelPlanDetail?>): TravelPlanDetail? = s.value

private fun readPair(s: MutableState<Pair<String, Long>?>): Pair<String, Long>? = s.value

private fun readLocalDate(s: MutableState<LocalDate>): LocalDate = s.value

/**
 * animateScrollToPage suspends, so it runs in a launched coroutine; this call returns before the
 * scroll finishes.
 */
private fun navigateTab(scope: CoroutineScope, pagerState: PagerState, page: Int) {
    scope.launch {
        pagerState.animateScrollToPage(page)
    }
}

private fun shareTrip2Wx(
    context: Context,
    travelPlanDetail: MutableState<TravelPlanDetail?>,
    shareType: Int
){
    // The id is interpolated directly, so when the plan or its summary info is null the tripId
    // parameter holds the text "null" rather than being left out.
    val link = "https://www.travel-share.example/trip?type=share&tripId=${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.id}"
    XLog.d("分享链接---- $link")

    // A missing user name or plan title falls back to a fixed default, so the title is never empty
    // because of null data.
    val title = "${readTravelPlanDetail(travelPlanDetail)?.userInfo?.name ?: "旅友"}分享你查看 ${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.title ?: "行程单"}"
    // shareType is passed on unchanged; only WeChatShareUtils gives it meaning.
    WeChatShareUtils.shareLink(context, shareType, link, title)
}

private fun inviteTrip2Wx(
    context: Context,
    travelPlanDetail: MutableState<TravelPlanDetail?>,
    shareType: Int
) {
    // Same link as sharing except type=invite, so both must keep the same tripId source.
    val link = "https://www.travel-share.example/trip?type=invite&tripId=${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.id}"
    XLog.d("邀请链接---- $link")

    // Uses the same fallbacks as the share title, with the invite wording.
    val title = "${readTravelPlanDetail(travelPlanDetail)?.userInfo?.name ?: "旅友"}邀请您加入 ${readTravelPlanDetail(travelPlanDetail)?.travelPlanSummaryInfo?.title ?: "行程单"}"
    WeChatShareUtils.shareLink(context, shareType, link, title)
}
