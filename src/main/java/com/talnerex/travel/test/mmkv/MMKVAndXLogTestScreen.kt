/*
 * Shows a full-screen white column of five buttons that test token storage through MMKVUtils and
 * logging through XLog. The buttons do not depend on each other: three save a fixed token, read it
 * back into a toast, or remove it, and two write plain, error-level, object and JSON log entries.
 */
package com.talnerex.travel.test.mmkv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.User
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.MMKVUtils

@Composable
fun MMKVAndXLogTestScreen() {
    // The background comes before statusBarsPadding, so white fills the area behind the status bar
    // while the buttons start below it.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(onClick = {
            MMKVUtils.saveToken("test123")
        }) {
            Text("保存token")
        }

        // When getToken returns null, the toast shows a fixed fallback text instead.
        Button(onClick = {
            val token = MMKVUtils.getToken()
            toast(token ?: "未获取到")
        }) {
            Text("获取token")
        }

        Button(onClick = {
            MMKVUtils.removeToken()
        }) {
            Text("删除token")
        }

        // Two string messages go out at debug and error level, then a User object is passed
        // directly rather than as text.
        Button(onClick = {
            //默认标签
            XLog.d("123abc")
            //错误等级输出
            XLog.e("456error")
            XLog.d(User(userId = 123L, phone = "139"))
        }) {
            Text("输出日志")
        }

        // The JSON text is a hand-escaped literal holding a name, an age and an addresses array.
        Button(onClick = {
            val json = "{\"name\":\"zs\" , \"age\":18 , \"addresses\":[\"a\",\"B\"]}"
            XLog.json(json)
        }) {
            Text("输出json log")
        }
    }
}
