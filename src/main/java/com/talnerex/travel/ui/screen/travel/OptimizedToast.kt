/*
 * Shows a fixed confirmation toast, used as a callback in the route optimization request.
 */
package com.talnerex.travel.ui.screen.travel

import com.talnerex.travel.extension.toast

internal object OptimizedToast : () -> Unit {
    override fun invoke() {
        toast("已为您优化路线")
    }
}
