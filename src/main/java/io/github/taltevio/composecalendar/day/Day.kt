/*
 * Declares a date plus two boolean queries that calendar day types answer.
 */
package io.github.taltevio.composecalendar.day

import java.time.LocalDate

interface Day {
    val date: LocalDate
    fun isCurrentDay(): Boolean
    fun isFromCurrentMonth(): Boolean
}
