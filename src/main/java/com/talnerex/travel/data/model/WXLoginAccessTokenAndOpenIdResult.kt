/*
 * Pairs openId with accessToken in a Serializable holder; either may be null.
 */
package com.talnerex.travel.data.model

import java.io.Serializable

data class WXLoginAccessTokenAndOpenIdResult(
    val openId: String?,
    val accessToken: String?
) : Serializable
