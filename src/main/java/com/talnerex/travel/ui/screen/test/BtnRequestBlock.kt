/*
 * Awaits the response supplier when invoked, then gives the callback one nullable string: a JSON
 * form of the success data, or the failure message.
 */
package com.talnerex.travel.ui.screen.test

import com.talnerex.travel.network.resp.DetailResponse
import com.talnerex.travel.network.resp.onComplete
import com.talnerex.travel.utils.toJSON

import kotlinx.coroutines.CoroutineScope

internal class BtnRequestBlock(
    private val response: suspend () -> DetailResponse<*>,
    private val callback: (String?) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The request finishes before either branch of onComplete runs.
        val result = response.invoke()
        // Success passes the data as pretty JSON (or null), failure passes the message
        result.onComplete({ result: Any? ->
            callback(
                result?.toJSON(true)
            )
        }) { code: Int, message: String?, detail: Any? ->
            callback.invoke(message)
        }
    }
}
