/*
 * Holds five composable lambdas for a RowScope. Each one emits a single Text label: inserting a
 * token, getting a token, deleting a token, a regular log test and a JSON log test.
 */
package com.talnerex.travel.test.mmkv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMMKVAndXLogTestScreenKt {
    /**
     * These are declared var, so any lambda can be replaced at runtime. Callers see whichever
     * value was assigned last.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text("测试插入token")
    }

    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text("测试获取token")
    }

    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text("删除token")
    }

    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Text("测试常规日志")
    }

    internal var lambda_5: @Composable RowScope.() -> Unit = {
        Text("测试json日志")
    }
}
