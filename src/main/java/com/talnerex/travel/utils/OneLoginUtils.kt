/*
 * Sets up and launches the JVerification one-tap phone login as a centred dialog sized from the
 * current screen configuration. If the SDK reports the environment unusable, the fallback callback
 * runs at once and nothing is shown. Otherwise three custom views are built (a close icon, a label
 * and an "other login" button) and applied with the rest of the UI config. loginAuth is then
 * called and its result code is turned into a token callback, nothing, or a toast. The UI config
 * is set before loginAuth so the auth page it opens uses this layout.
 */
package com.talnerex.travel.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener
import com.elvishew.xlog.XLog
import com.talnerex.travel.R
import com.talnerex.travel.extension.dp2Px
import com.talnerex.travel.extension.loge
import com.talnerex.travel.extension.toast
import org.json.JSONObject

object OneLoginUtils {
    /**
     * 自定义登录框的ui的设置
     *
     * @param context                                   上下文
     * @param configuration                             应该有传，因为需要设置宽高
     * @param onNotEnableOneKeyCallback                 一键登录不可用或选择其他方式登录
     * @param onTokenValueCallback                      登录成功，会返回token值
     */
    fun customLoginDialogJiGuang(
        context: Context,
        configuration: Configuration,
        onNotEnableOneKeyCallback: () -> Unit,
        onTokenValueCallback: (token: String) -> Unit
    ) {
        //检测当前环境是否可用
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            // The same callback is later wired to the "other login" button, so callers get one
            // signal for both "unavailable" and "user chose another way".
            onNotEnableOneKeyCallback()
            return
        }

        // Both values are in dp, not pixels; later sizes mix these with dp2Px conversions and raw
        // pixel values.
        val screenWidthDP = configuration.screenWidthDp
        val screenHeightDP = configuration.screenHeightDp

        //-20是水平居中，左边的边距是 10dp ，右边的边距是10dp
        val dialogWidthDP = screenWidthDP - 20
        // Fixed dialog height in dp, used for both the dialog size and the vertical offset below.
        val dialogHeightDP = 320

        //对话框相对屏幕中心的纵向偏移
        XLog.d("需要距离中心y的距离 ${screenHeightDP.toFloat() / 2 - dialogHeightDP.toFloat() / 2}")

        val returnBtn = ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
            layoutParams = RelativeLayout.LayoutParams(30f.dp2Px(), 30f.dp2Px()).apply {
                // The left margin puts the 30 dp icon near the right edge, e.g. a 360 dp wide
                // screen gives a 300 dp margin. The top margin of 40 is passed without dp2Px, so
                // it is in raw pixels.
                setMargins((screenWidthDP.toFloat() - 60).dp2Px(), 40, 0, 0)
            }
        }

        val phoneTextView = TextView(context).apply {
            text = "本机号码"
            textSize = 12f
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // RelativeLayout.LayoutParams has no setBackgroundColor, so inside this apply the
                // call resolves to the enclosing TextView.
                setBackgroundColor(Color.TRANSPARENT)
                // Left margin is 20 dp, converted. The top margin of 50 is raw pixels.
                setMargins(20.dp2Px(), 50, 0, 0)
            }
        }


        val myLoginBtn = Button(context).apply {
            text = "其他方式登录"
            setTextColor(Color.parseColor("#26BCBE"))
            layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                // As with the label, this call resolves to the enclosing Button, not to the layout
                // params.
                setBackgroundColor(Color.TRANSPARENT)
                // Only the top margin is set, 260 dp converted to pixels; the width fills the
                // parent.
                setMargins(0, 260.dp2Px(), 0, 0)
            }

        }


        // setDialogTheme takes width, height, x offset 0 and a y offset of half the screen height
        // minus half the dialog height. For example, an 800 dp screen gives 400 - 160 = 240.
        // Clicking the close icon dismisses the login activity, and the "other login" button runs
        // the fallback callback.
        JVerificationInterface.setCustomUIWithConfig(
            JVerifyUIConfig.Builder()
                // 去掉默认的状态栏
                .setStatusBarHidden(true)
                // 保留导航栏
                .setNavHidden(false)
                // logo 的位置
                .setLogoOffsetY(10)
                .setLogoHeight(1)
                .setLogoHidden(true)
                .setLogBtnImgPath("shape_black_bg_round_corner")
                .setLogBtnText("一键登录")
                .setLogBtnOffsetY(200)
                .setLogBtnHeight(48)
                .setNumberTextBold(true)
                .setNumberColor(Color.BLACK)
                .setNumberSize(26)
                .setNumFieldOffsetX(20)
                .setNumFieldOffsetY(60)
                .setSloganOffsetX(20)
                .setSloganOffsetY(100)
                .setSloganTextSize(12)
                // 协议这里设置
                .setPrivacyMarginL(10)
                .setPrivacyMarginT(150)
                .setPrivacyCheckboxSize(18)
                .setPrivacyTextSize(12)
                .setCheckedImgPath("ic_radio_selected")
                .setUncheckedImgPath("ic_radio_unselected")
                .setAppPrivacyColor(
                    -8553084,
                    -13487566
                )
                .setPrivacyText("登录即代表同意", "并使用本机号码登录")
                .setPrivacyWithBookTitleMark(true)
                .enableHintToast(true, Toast.makeText(context, "请先勾选同意", Toast.LENGTH_SHORT))
                .addCustomView(myLoginBtn, true) { _, _ ->
                    onNotEnableOneKeyCallback()
                }
                .addCustomView(phoneTextView, false, null)
                .addCustomView(returnBtn, true) { _, _ ->
                    JVerificationInterface.dismissLoginAuthActivity()
                }
                .setDialogTheme(
                    dialogWidthDP,
                    dialogHeightDP,
                    0,
                    (screenHeightDP.toFloat() / 2 - dialogHeightDP.toFloat() / 2).toInt(),
                    false
                )
                .build()
        )


        // The result arrives asynchronously in onResult; this method returns before any token is
        // known.
        JVerificationInterface.loginAuth(context, true,
            object : VerifyListener {
                override fun onResult(
                    code: Int,
                    token: String?,
                    operator: String?,
                    operatorReturn: JSONObject?
                ) {
                    loge("一键登录   code=${code},operator=${operator}")
                    // Only 6000 delivers a token. 6002 is deliberately ignored, and every other
                    // code shows a toast suggesting SMS code login.
                    when (code) {
                        6000 -> {
                            //获取loginToken成功
                            token?.let {
                                // A null token under the success code is dropped without any
                                // callback or message.
                                onTokenValueCallback(it)
                            }
                        }
                        6002 -> {
                            //不做处理
                        }
                        else -> {
                            //其他原因，请通过验证码的登陆方式登陆
                            "一键登录失败，请重新登录或者使用验证码登录".toast()
                        }
                    }
                }
            }, object : AuthPageEventListener() {
                override fun onEvent(cmd: Int, msg: String) {
                    // Auth page events are only logged; none changes the flow.
                    Log.d("king", "[onEvent]. [" + cmd + "]message=" + msg)
                }

            })
    }
}
