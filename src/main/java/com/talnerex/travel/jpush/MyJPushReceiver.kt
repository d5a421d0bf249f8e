/*
 * Receives JPush callbacks: every custom message makes MessageNotifyRefresh send a refresh action
 * with true, and each alias-operation result is logged as success only when errorCode is 0.
 */
package com.talnerex.travel.jpush

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.elvishew.xlog.XLog
import com.talnerex.travel.ui.screen.main.sub.MessageNotifyRefresh

class MyJPushReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        MessageNotifyRefresh.sendRefreshAction(true)
    }


    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        // A null jPushMessage goes to the failure branch, which then logs null as the code.
        if (jPushMessage != null && jPushMessage.errorCode == 0)
            XLog.d("设置别名成功")
        else
            XLog.d("设置别名失败 ${jPushMessage?.errorCode}")
    }

}
