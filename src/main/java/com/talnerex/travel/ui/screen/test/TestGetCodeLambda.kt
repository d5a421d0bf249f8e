/*
 * Shows the JSON form of the returned string in the response state, then stores the raw string as
 * the message id.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.runtime.MutableState

import com.talnerex.travel.utils.toJSON

internal class TestGetCodeLambda(
    private val retResponseJsonState: MutableState<String>,
    private val msgIdState: MutableState<String>
) {
    suspend operator fun invoke(setCodeData: String?) {
        // A null input leaves both states set to empty strings.
        val responseJson = setCodeData?.let { setCodeData.toJSON(true) } ?: ""
        setRetResponseJson(retResponseJsonState, responseJson)
        setMsgId(msgIdState, setCodeData ?: "")
    }
}
