package com.talnerex.travel.ui.screen.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talnerex.travel.R

/**
 * ComposableSingletons for MessageScreen
 * 
 * This file contains the singleton instances of Composable functions
 * used by MessageScreen.
 */
internal object ComposableSingletonsMessageScreenKt {
    
    /**
     * Composable for loading state in message list
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Text(text = "正在加载")
    }
    
    /**
     * Composable for empty state in message list
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Text(text = "暂无数据")
    }
    
    /**
     * Message icon shown inside a BadgedBox
     */
    val messageIcon: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_message),
            contentDescription = null
        )
    }
    
    /**
     * Content lambda that renders MessageScreen
     */
    val messageScreenContent: @Composable () -> Unit = {
        MessageScreen()
    }
}
