/*
 * Sends images or web links to WeChat through its open SDK. Each public method validates its
 * input, creates an API client, and returns early with a toast when WeChat is not installed. It
 * then fills a media object, wraps it in a WXMediaMessage with a PNG thumbnail from
 * bmpToByteArray, and sends a SendMessageToWX request whose scene picks the target.
 */
package com.talnerex.travel.wxapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talnerex.travel.R
import com.talnerex.travel.extension.toast
import java.io.ByteArrayOutputStream

/**
 * 微信SDK 工具类
 */
object WeChatShareUtils {

    /**
     * 生成二进制字节数组.
     */
    private fun bmpToByteArray(
        bmp: Bitmap,
        needRecycle: Boolean = false,
    ): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect; the stream holds the whole
        // encoded image.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)

        val result = output.toByteArray()
        // Recycling comes after the bytes are copied out, so when this is true the caller must not
        // use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle()
        }

        return result
    }

    /**
     * 分享图片.
     *
     * @param context 上下文
     * @param scene 场景WXSceneSession 会话, WXSceneTimeline 朋友圈 WXSceneFavorite 收藏
     * @param generateBitmap 生成的图片
     */
    fun shareImage(
        context: Context,
        scene: Int,
        generateBitmap: Bitmap?,
        savePath: String?
    ) {
        // Both inputs are required: the bitmap only feeds the thumbnail, and the saved file is the
        // shared image.
        if (generateBitmap == null || savePath.isNullOrEmpty()) {
            "未生成分享图".toast()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        if (!wxApi.isWXAppInstalled) {
            "未安装微信".toast()
            return
        }
        // 初始化一个 WXImageObject对象, 填写 文件路径
        val imgObj = WXImageObject()
        // WeChat reads the full image from this file path, not from the in-memory bitmap.
        imgObj.imagePath = savePath

        // 初始化一个 WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        // 根据材料构造缩略图
        val bitmap = Bitmap.createScaledBitmap(generateBitmap, generateBitmap.width / 5, generateBitmap.height / 5, true)
        // The thumbnail is one fifth of each side, so 1080x1920 gives 216x384; it is not recycled
        // after encoding.
        msg.thumbData = bmpToByteArray(bitmap)

        // 构造 Request
        val req = SendMessageToWX.Req()
        // The millisecond timestamp serves as the request's transaction id.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene

        wxApi.sendReq(req)
    }

    /**
     * 分享链接.
     *
     * @param context 上下文
     * @param scene 场景WXSceneSession 会话, WXSceneTimeline 朋友圈 WXSceneFavorite 收藏
     */
    fun shareLink(
        context: Context,
        scene: Int,
        url: String,
        title: String = "分享的行程",
        description: String = "应途旅行，简单的事",
    ) {
        // A whitespace-only url also counts as blank and aborts with a toast.
        if (url.isBlank()) {
            "分享链接错误".toast()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        if (!wxApi.isWXAppInstalled) {
            "未安装微信".toast()
            return
        }
        // 初始化一个 WXWebpageObject对象, 填写分享链接
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = url

        // 初始化一个 WXMediaMessage对象
        val msg = WXMediaMessage(webpageObject)
        msg.title = title
        msg.description = description
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_version_logo)
        // The decoded logo is used only here, so it is recycled once encoded.
        msg.thumbData = bmpToByteArray(bitmap, true)

        // 构造 Request
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = scene

        wxApi.sendReq(req)
    }
}
