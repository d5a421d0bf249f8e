/*
 * Keeps three composable lambdas as static fields, each made once through composableLambdaInstance
 * with a fixed integer key and cast to a plain Function type. Two of them are RowScope text
 * labels. The third renders TypeFilterView with sample data and empty callbacks, so confirming or
 * resetting in it reaches nothing outside the view.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for the type filter's buttons and its preview.
internal object ComposableSingletonsTypeFilterViewKt {
    /**
     * Label 重置 for a RowScope slot; the scope parameter is unused.
     */
    @JvmField
    val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1730270567, false) @Composable { _: RowScope ->
        Text(text = "重置")
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Label 确定, with the same shape as lambda_1.
     */
    @JvmField
    val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(379879259, false) @Composable { _: RowScope ->
        Text(text = "确定")
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * No-scope content lambda that draws the sample TypeFilterView below.
     */
    @JvmField
    val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-926659295, false) @Composable {
        // currentType 美食 matches the first list entry. The list holds one 美食, one 酒店, one xxx and
        // many repeated 景点 entries, so the view gets a long list with duplicate values to lay out.
        // Both onConfirm and onReset are empty.
        TypeFilterView(
            currentType = "美食",
            list = listOf(
                "美食",
                "酒店",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "xxx",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点",
                "景点"
            ),
            onConfirm = {  },
            onReset = {  }
        )
    } as Function2<Composer, Int, Unit>
}
