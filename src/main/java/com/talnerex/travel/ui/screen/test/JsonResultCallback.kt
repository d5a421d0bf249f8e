/*
 * Wraps a string callback so that a result reaches it as JSON, or as null.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.utils.toJSON

internal class JsonResultCallback(
    private val callback: (String?) -> Unit
) {
    suspend fun invoke(result: Any?) {
        callback(result?.let { result.toJSON(true) })
    }
}
