/*
 * Forwards to WeChatShareUtils.shareLink, which takes the same values but with scene placed before
 * url and title.
 */
package com.talnerex.travel.wx

import android.content.Context
import com.talnerex.travel.wxapi.WeChatShareUtils

/**
 * Shares a web page to WeChat: scene 0 a friend (WXSceneSession), 1 the timeline (WXSceneTimeline).
 */
object WXUtils {
    fun shareWebPage(context: Context, url: String, title: String, scene: Int) {
        WeChatShareUtils.shareLink(context, scene, url, title)
    }
}
