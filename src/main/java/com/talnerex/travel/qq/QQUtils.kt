/*
 * Wraps the Tencent QQ SDK for login and for sharing to QQ and QZone. Login and every share method
 * first build a Tencent instance through init. Each then checks that QQ is installed or that
 * sharing is supported, and on failure shows a toast and returns. Share methods fill a Bundle with
 * a req_type and content keys, then hand it over with the shared baseUIListener, which only logs
 * the outcome. Login reports through the caller's callbacks instead. Each of these calls casts the
 * context to Activity, so callers must pass one.
 */
package com.talnerex.travel.qq

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.toJSON
import org.json.JSONObject

object QQUtils {
    const val QQ_APP_ID="YOUR_QQ_APP_ID"
    /**
     * Shared by all share calls. onComplete casts the response to JSONObject before logging it,
     * and warnings are ignored.
     */
    var baseUIListener:IUiListener=object:IUiListener{
        override fun onComplete(response: Any?) {
            XLog.d(response as JSONObject)
        }
        override fun onError(err: UiError) {
            XLog.d("QQ 回调错误")
            XLog.d(err.toJSON())
        }
        override fun onCancel() {
            XLog.d("操作取消")
        }
        override fun onWarning(code: Int) {
        }
    }

    /**
     * Builds a new Tencent instance on each call; the third argument is a FileProvider authority.
     */
    private fun  init(context:Context):Tencent{
        return Tencent.createInstance(QQ_APP_ID,context,"com.talnerex.travel.fileprovider")
    }

    /**
     * getString throws on a missing key; the exception is caught and dropped.
     */
    fun initOpenidAndToken(jsonObject:JSONObject) {
        try {
            val token:String = jsonObject.getString("access_token");
            val expires:String = jsonObject.getString("expires_in");
            val openId:String = jsonObject.getString("openid");
            if ( !TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openId)) {
            }
        } catch(ignored:Exception) {

        }

    }


    /**
     * successCB receives only the access_token string. failCB fires on error, cancel or warning.
     * If QQ is not installed, neither callback runs.
     */
    fun qqLogin(context:Context,failCB:()->Unit,successCB:(String)->Unit){
        val tencent=init(context)
        if(!tencent.isQQInstalled(context)){
            "未安装QQ".toast()
            return
        }

        tencent.login((context as Activity),"all", object:IUiListener{
            override fun onComplete(response: Any?) {
                XLog.d("qq登录解析 onComplete")
                if (response != null) {
                    XLog.e("qq登录解析 ${response.toJSON()}");
                }
                try{
                    // If the response is not a JSONObject or lacks access_token, the exception is
                    // logged and neither callback runs.
                    var jsonObject =(response as JSONObject).getString("access_token")
                        successCB(jsonObject)
                } catch(e:Exception){
                    XLog.e("qq登录解析错误 ${e.message}")

                }

            }

            override fun onError(err: UiError) {
                XLog.d("qq登录解析 回调错误")
                XLog.d(err.toJSON())
                failCB()
            }

            override fun onCancel() {
                XLog.d("qq登录解析 操作取消")
                failCB()
            }

            override fun onWarning(code: Int) {
                XLog.d("qq登录解析 警告")
                failCB()
            }

        })

    }

    /**
     * Sends title, summary and targetUrl with req_type 1, plus an appName; only shareLinkUrl has
     * no default.
     */
    fun qqShare(context:Context,title:String="分享的行程",summary:String="应途旅行，简单的事",shareLinkUrl:String){
        if (!Tencent.isSupportShareToQQ(context)) {
            "不支持分享到QQ".toast()
            return
        }

        val tencent= init(context)
        val params= Bundle()

        params.apply {
            putInt("req_type",1)
            putString("title",title)
            putString("summary",summary)
            putString("targetUrl",shareLinkUrl)
            putString("appName","应途")

        }


        tencent.shareToQQ(context as Activity,params,baseUIListener)

    }

    /**
     * Sends only a local image path with req_type 5 and an appName; no title or link is included.
     */
    fun qqShareOnlyImage(context: Context,localFilePath:String){

        if (!Tencent.isSupportShareToQQ(context)) {
            "不支持分享到QQ".toast()
            return
        }

        val tencent= init(context)

        val params= Bundle()


        params.apply {
            putString("imageLocalUrl",localFilePath)
            putString("appName","应途")
            putInt("req_type",5)
        }


        tencent.shareToQQ(context as Activity,params,baseUIListener)

    }

    /**
     * Uses the same keys as qqShare without appName, checks QZone support and sends through
     * shareToQzone.
     */
    fun qZoneShare(context:Context,title:String="分享的行程",summary:String="应途旅行，简单的事",shareLinkUrl:String){
        if (!Tencent.isSupportPushToQZone(context)) {
            "不支持分享到QQ空间".toast()
            return
        }

        val tencent= init(context)
        val params= Bundle()

        params.apply {
            putInt("req_type",1)
            putString("title",title)
            putString("summary",summary)
            putString("targetUrl",shareLinkUrl)

        }

        tencent.shareToQzone(context as Activity,params,baseUIListener)

    }


    fun qZoneShareOnlyImage(context:Context,localFilePath:String,
                            summary:String="应途旅行，简单的事",
                            shareLinkUrl:String){
        if (!Tencent.isSupportPushToQZone(context)) {
            "不支持分享到QQ空间".toast()
            return
        }

        val tencent= init(context)
        val params= Bundle()

        // The single image goes in as a one-element list under imageUrl, with a fixed title and
        // req_type 3.
        params.apply {
            putString("targetUrl",shareLinkUrl)
            putString("title","应途")
            putString("summary",summary)
            val list=ArrayList<String>()
            list.add(localFilePath)
            putStringArrayList("imageUrl",list)
            putInt("req_type",3)

        }
        tencent.shareToQzone(context as Activity,params,baseUIListener)

    }
}
