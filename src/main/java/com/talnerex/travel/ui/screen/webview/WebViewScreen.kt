/*
 * Shows a full-screen page with a top bar above an embedded Android WebView that opens a
 * URL-decoded address. The WebView is built once in the AndroidView factory and saved in Compose
 * state so the top bar's back action can reach it. Back steps through the page history first and
 * leaves the screen through the navigation controller only when there is none.
 */
package com.talnerex.travel.ui.screen.webview

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import java.net.URLDecoder
import kotlinx.coroutines.launch

/**
 * webView页面
 */
@Composable
fun WebViewScreen(title:String,url:String) {
    val controller = LocalNavController.current
    // Null until the factory runs, and back taps do nothing while it is null.
    var webView by remember { mutableStateOf<WebView?>(null) }
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            TopBar(
                title = title,
                onBack = {
                    webView?.let {
                        // If the user followed two links inside the page, the first two back taps
                        // return through those pages and the third pops the screen.
                        if (it.canGoBack()) {
                            it.goBack()
                        } else {
                            controller.popBackStack()
                        }
                    }
                },
            )
            // There is no update block, so the factory loads the url only once and later changes
            // to url or title do not reload the page.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    val field = WebView(context)
                    field.settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        databaseEnabled = true
                        // Cached resources are used even when expired, and the network is used
                        // only when nothing is cached.
                        cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    }
                    field.webViewClient = WebViewClient()
                    scope.launch {
                        // 加载前先解码地址
                        field.loadUrl(URLDecoder.decode(url,"UTF-8"))
                    }
                    webView = field
                    field
                },
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun WebViewScreenPreView() {
    YingTuTravelTheme {
        // The sample URL has no percent escapes, so decoding leaves it unchanged.
        WebViewScreen(
            title = "测试",
            url = "https://www.csdn.net",
        )
    }
}
