/*
 * Holds five colour values as Long constants, each with top byte 0xFF, and gathers them into one
 * list.
 */
package com.talnerex.travel.test.map

object SpotColors {
    const val COLOR_1: Long = 0xFFFFCC00
    const val COLOR_2: Long = 0xFFFF3B30
    const val COLOR_3: Long = 0xFFFF9500
    const val COLOR_4: Long = 0xFF34C759
    const val COLOR_5: Long = 0xFF00C7BE

    /**
     * The order is fixed: index 0 is COLOR_1 and index 4 is COLOR_5.
     */
    val COLOR_LIST: List<Long> = listOf(
        COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5
    )
}
