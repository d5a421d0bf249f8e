/*
 * Holds three composable lambdas as static fields: two RowScope text labels and a preview body
 * that shows PriceFilterView. Each one is built once through composableLambdaInstance under a
 * fixed integer key, then cast to a plain Function type.
 */
package com.talnerex.travel.ui.screen.list.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for the price filter's buttons and its preview.
internal object ComposableSingletonsPriceFilterViewKt {
    /**
     * RowScope content showing the text 重置. The scope argument is ignored, so it fits any
     * row-shaped content slot, such as a button's.
     */
    @JvmField
    val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(489319135, false) @Composable { _: RowScope ->
        Text(text = "重置")
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Same shape as lambda_1, but with the text 确定.
     */
    @JvmField
    val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1682461345, false) @Composable { _: RowScope ->
        Text(text = "确定")
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Takes no scope, so it can serve as top-level content.
     */
    @JvmField
    val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1421949018, false) @Composable {
        // The min and max passed to onConfirm are dropped, so confirming here has no effect.
        PriceFilterView(
            onConfirm = { min: Int, max: Int ->  }
        )
    } as Function2<Composer, Int, Unit>
}
