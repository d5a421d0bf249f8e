/*
 * Builds a clickable Modifier that runs onClick only when MMKVUtils.isLogin() is true; otherwise
 * it shows a toast and navigates to the "login" route. Because it is built with composed, the
 * navigation controller and the indication are read from composition locals where the modifier is
 * used.
 */
package com.talnerex.travel.extension

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.utils.MMKVUtils

/**
 * 创建需要登录才能执行点击操作的Modifier
 *
 * 此函数旨在提供一个带有登录检查的可点击修饰符这意味着，用户只有在登录后才能执行特定的点击操作
 * 如果用户未登录，则会提示用户登录，并导航到登录页面
 *
 * @param enabled 是否启用点击事件，默认值为true
 * @param onClickLabel 点击事件的标签，用于辅助功能，默认为null
 * @param role 修饰符的角色，用于辅助功能，默认为null
 * @param onClick 点击事件的回调，当用户登录后点击时执行
 *
 * @return 返回一个Modifier，该修饰符在用户登录的情况下才处理点击事件
 */
fun Modifier.needLoginClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed(
    // 调试信息配置，用于提供有关修饰符的详细信息
    inspectorInfo = debugInspectorInfo {
        // The inspector lists it as "clickable", with the same parameters that are passed to the
        // wrapped call.
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    },
    // 创建修饰符的工厂函数，返回一个Modifier
    factory = {
        // 获取导航控制器，用于导航到登录页面
        val nav = LocalNavController.current
        // 获取局部指示样式，用于交互反馈
        val localIndication = LocalIndication.current
        // 如果指示样式不是IndicationNodeFactory类型，则创建并记住一个新的交互源
        val interactionSource = if (localIndication is IndicationNodeFactory) {
            // A null source is passed when the indication is an IndicationNodeFactory, so
            // clickable can create its own; other indications get a remembered source that is kept
            // across recompositions.
            null
        } else {
            remember { MutableInteractionSource() }
        }
        // 应用修饰符并添加自定义的点击事件处理逻辑
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = localIndication,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = {
                // 检查用户是否登录，如果登录则执行onClick回调
                // 否则，显示登录提示并导航到登录页面
                if (MMKVUtils.isLogin()) {
                    // The login check runs at each click, not at composition, so a later login
                    // takes effect without recomposing.
                    onClick()
                } else {
                    "请先登录".toast()
                    nav.navigate("login")
                }
            }
        )
    }
)
