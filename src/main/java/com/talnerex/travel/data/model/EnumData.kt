/*
 * Immutable value pairing a display name and integer code with a label URL.
 */
package com.talnerex.travel.data.model

data class EnumData(
    val name: String,
    val code: Int,
    val labelUrl: String
)
