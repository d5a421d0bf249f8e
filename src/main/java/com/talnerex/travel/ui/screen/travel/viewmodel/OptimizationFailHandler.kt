/*
 * Adapts a three-argument failure handler to a message-only callback, dropping code and flag.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

class OptimizationFailHandler(
    private val onFail: (String) -> Unit
) : (Int, String, Boolean?) -> Unit {

    override fun invoke(code: Int, msg: String, isFullFail: Boolean?) {
        onFail(msg)
    }

}
