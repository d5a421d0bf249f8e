/*
 * A coroutine body launched by TravelMapLaunchAction that only logs and then suspends for 200 ms,
 * changing no state.
 */
package com.talnerex.travel.ui.screen.travel

import com.elvishew.xlog.XLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TravelMapOverviewBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        XLog.d("翻译完成，开始获取详情")
        delay(200)
    }
}
