/*
 * Wraps one nullable code string in a Serializable holder.
 */
package com.talnerex.travel.data.model

import java.io.Serializable

data class WXLoginCodeResult(
    val code: String?
) : Serializable
