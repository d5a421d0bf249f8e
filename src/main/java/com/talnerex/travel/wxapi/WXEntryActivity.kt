/*
 * The WeChat SDK opens this activity with its callback intents. Each intent, whether it creates
 * the activity or reaches a running instance, goes to IWXAPI.handleIntent, which calls back onReq
 * or onResp. The activity finishes after either callback, or at once when the intent is not
 * handled.
 */
package com.talnerex.travel.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talnerex.travel.data.model.WXLoginCodeResult
import com.talnerex.travel.global.ThirdPartyLoginManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：微信登录授权的结果由微信SDK送到这里，code 交给 ThirdPartyLoginManager
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is stored so that getIntent returns the newest callback intent rather than
        // the one that first created the activity.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // 登录授权：用户拒绝或取消时 code 为空
        if (resp is SendAuth.Resp) {
            // Only authorization responses reach ThirdPartyLoginManager; every other response type
            // is dropped.
            ThirdPartyLoginManager.sendWxLoginCodeResult(WXLoginCodeResult(resp.code))
        }
        finish()
    }
}
