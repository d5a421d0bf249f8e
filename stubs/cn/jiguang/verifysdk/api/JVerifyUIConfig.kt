// Stand-in for JVerification (cn.jiguang.verifysdk), not served: the auth page's look, kept as
// given (no page is drawn), and its custom views with their click callbacks.
package cn.jiguang.verifysdk.api

import android.view.View
import android.widget.Toast

class JVerifyUIConfig private constructor(
    val settings: Map<String, Any?>,
    val customViews: List<Pair<View, JVerifyUIClickCallback?>>
) {
    class Builder {
        private val settings = mutableMapOf<String, Any?>()
        private val customViews = mutableListOf<Pair<View, JVerifyUIClickCallback?>>()
        private fun set(name: String, vararg values: Any?) = apply { settings[name] = values.toList() }

        fun setStatusBarHidden(hidden: Boolean) = set("statusBarHidden", hidden)
        fun setNavHidden(hidden: Boolean) = set("navHidden", hidden)
        fun setLogoOffsetY(y: Int) = set("logoOffsetY", y)
        fun setLogoHeight(height: Int) = set("logoHeight", height)
        fun setLogoHidden(hidden: Boolean) = set("logoHidden", hidden)
        fun setLogBtnImgPath(path: String) = set("logBtnImgPath", path)
        fun setLogBtnText(text: String) = set("logBtnText", text)
        fun setLogBtnOffsetY(y: Int) = set("logBtnOffsetY", y)
        fun setLogBtnHeight(height: Int) = set("logBtnHeight", height)
        fun setNumberTextBold(bold: Boolean) = set("numberTextBold", bold)
        fun setNumberColor(color: Int) = set("numberColor", color)
        fun setNumberSize(size: Int) = set("numberSize", size)
        fun setNumFieldOffsetX(x: Int) = set("numFieldOffsetX", x)
        fun setNumFieldOffsetY(y: Int) = set("numFieldOffsetY", y)
        fun setSloganOffsetX(x: Int) = set("sloganOffsetX", x)
        fun setSloganOffsetY(y: Int) = set("sloganOffsetY", y)
        fun setSloganTextSize(size: Int) = set("sloganTextSize", size)
        fun setPrivacyMarginL(margin: Int) = set("privacyMarginL", margin)
        fun setPrivacyMarginT(margin: Int) = set("privacyMarginT", margin)
        fun setPrivacyCheckboxSize(size: Int) = set("privacyCheckboxSize", size)
        fun setPrivacyTextSize(size: Int) = set("privacyTextSize", size)
        fun setCheckedImgPath(path: String) = set("checkedImgPath", path)
        fun setUncheckedImgPath(path: String) = set("uncheckedImgPath", path)
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = set("appPrivacyColor", baseColor, linkColor)
        fun setPrivacyText(start: String, end: String) = set("privacyText", start, end)
        fun setPrivacyWithBookTitleMark(mark: Boolean) = set("privacyWithBookTitleMark", mark)
        fun enableHintToast(enable: Boolean, toast: Toast?) = set("hintToast", enable, toast)
        fun setDialogTheme(width: Int, height: Int, offsetX: Int, offsetY: Int, bottom: Boolean) =
            set("dialogTheme", width, height, offsetX, offsetY, bottom)

        /**
         * finishFlag is ignored in this stub, which only records the view and its callback; in
         * JVerification it decides whether a tap on the view closes the auth page.
         */
        fun addCustomView(view: View, finishFlag: Boolean, callback: JVerifyUIClickCallback?) =
            apply { customViews += view to callback }

        fun build() = JVerifyUIConfig(settings.toMap(), customViews.toList())
    }
}
